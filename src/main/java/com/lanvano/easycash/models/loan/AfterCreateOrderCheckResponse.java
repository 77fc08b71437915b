/*
 * Wraps an AfterCreateOrderCheck body, and success also requires that body to be non-null.
 */
package com.lanvano.easycash.models.loan;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class AfterCreateOrderCheckResponse extends IdnBaseResult {
    public AfterCreateOrderCheck body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
