/*
 * Wraps an IdCardImageOptionInfo body in a base result, and success also requires that body to be
 * present.
 */
package com.lanvano.easycash.models.ktp;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class IdCardImageOptionResponse extends IdnBaseResult {
    public IdCardImageOptionInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
