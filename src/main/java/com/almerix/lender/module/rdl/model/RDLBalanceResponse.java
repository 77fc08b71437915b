/*
 * Returns the RDL account balance as a BigDecimal; isSuccess also requires body, so a successful
 * result can be read without a null check on body.
 */
package com.almerix.lender.module.rdl.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class RDLBalanceResponse extends IdnBaseResult {

    public Body body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public static class Body implements Serializable {
        public BigDecimal balance;
    }

}
