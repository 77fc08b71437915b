/*
 * Names the liveness background service "Liveness-RService" and plugs liveness-specific event
 * tracking into the shared NLServiceParent base.
 */
package ai.advance.liveness.lib;

import ai.advance.core.EventTrackingLogic;
import ai.advance.core.NLServiceParent;

public class RService extends NLServiceParent {

    public RService() {
        super("Liveness-RService");
    }

    @Override
    protected EventTrackingLogic createEventTrackingLogic() {
        return new LivenessTrackingLogic();
    }

}
