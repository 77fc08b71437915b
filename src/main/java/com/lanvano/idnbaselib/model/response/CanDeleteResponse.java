/*
 * Response reporting whether deletion is allowed, identity and living-info flags, and the reasons
 * that block deletion.
 */
package com.lanvano.idnbaselib.model.response;

import com.lanvano.idnbaselib.model.DeleteBlockReason;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class CanDeleteResponse extends IdnBaseResult {
    public BodyInfo body;

    /**
     * Requires a body, yet a successful result may still carry allow set to false.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body!=null;
    }

    @NoProguard
    public class BodyInfo implements Serializable {
        public boolean allow;
        public boolean hasIdentity;
        public boolean hasLivingInfo;
        /**
         * Reasons deletion is blocked, held as DeleteBlockReason items.
         */
        public List<DeleteBlockReason> conditionMessages;
    }
}
