/*
 * Response holding a liveness type and a biz token inside a nested body.
 */
package com.lanvano.idnbaselib.model.live;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class FacePPBizTokenResponse extends IdnBaseResult {
    public FacePPBizToken body;

    /**
     * Treats a missing body as failure even when the base result succeeds.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing response object.
     */
    @NoProguard
    public class FacePPBizToken implements Serializable {
        public String livenessType;
        public String facePPBizToken;
    }
}
