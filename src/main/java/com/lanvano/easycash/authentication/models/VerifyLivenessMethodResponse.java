/*
 * Response naming which liveness method to use; it counts as successful only when the base status
 * passes and a body carrying that source is present.
 */
package com.lanvano.easycash.authentication.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

public class VerifyLivenessMethodResponse extends IdnBaseResult {
    public VerifyLivenessMethod body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    public class VerifyLivenessMethod implements Serializable {
        public String source;
    }
}
