/*
 * Result model carrying a license string in its body; it counts as successful only when the base
 * result succeeds and the body is non-null.
 */
package com.lanvano.easycash.authentication.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

public class AuthorizationCodeResponse extends IdnBaseResult {

    public AuthorizationCodeInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    public class AuthorizationCodeInfo implements Serializable {
        public String license;
    }
}
