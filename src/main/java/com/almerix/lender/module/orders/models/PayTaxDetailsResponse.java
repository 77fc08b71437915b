/*
 * Tax details response; a null body makes isSuccess false even when the base check passes.
 */
package com.almerix.lender.module.orders.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class PayTaxDetailsResponse extends IdnBaseResult{
    public PayTaxDetails body;

    @Override public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
