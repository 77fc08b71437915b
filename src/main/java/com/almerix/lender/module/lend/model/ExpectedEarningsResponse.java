/*
 * Holds the estimate that InterestComputer hands to its callback. Success requires
 * expectedEarnings to be present, so onSuccess can read it without a null check; the next-order
 * figure is not checked.
 */
package com.almerix.lender.module.lend.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class ExpectedEarningsResponse extends IdnBaseResult {

    public Body body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null && body.expectedEarnings != null;
    }

    @NoProguard
    public static class Body implements Serializable {
        public BigDecimal expectedEarnings;
        public BigDecimal expectedEarningsForNextOrder;
    }
}
