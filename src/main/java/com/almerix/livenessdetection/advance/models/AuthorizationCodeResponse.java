/*
 * Response model for an authorization code request: the parsed body carries the code in its
 * license field, and the result counts as successful only when the base check passes and a body is
 * present.
 */
package com.almerix.livenessdetection.advance.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

/**
 * @Description Authorization code response.
 */
@NoProguard
public class AuthorizationCodeResponse extends IdnBaseResult {

    public AuthorizationCodeInfo body;

    @NoProguard
    public class AuthorizationCodeInfo implements Serializable {

        /**
         * Authorization code
         */
        public String license;
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
