package ai.advance.event;

import org.json.JSONObject;

public class ExceptionEventsParent extends GuardianEvents {

    @Override
    @Deprecated
    public JSONObject create(JSONObject uploadData) {
        return super.create(uploadData);
    }

    /**
     * Passes null for all four arguments of the parent constructor.
     */
    protected ExceptionEventsParent() {
        super(null, null, null, null);
    }
}
