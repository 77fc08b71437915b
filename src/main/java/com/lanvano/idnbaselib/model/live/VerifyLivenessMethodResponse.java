/*
 * Response whose nested body gives a liveness source and an integer timeout.
 */
package com.lanvano.idnbaselib.model.live;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class VerifyLivenessMethodResponse extends IdnBaseResult {
    public VerifyLivenessMethod body;

    /**
     * Succeeds only when the base check passes and a body is present; the body type is a
     * non-static inner class.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public class VerifyLivenessMethod implements Serializable {
        public String source;
        public int timeout;
    }
}
