/*
 * Response model that holds an available amount and an earnings limit inside a nested body.
 */
package com.almerix.lender.module.withdraw.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.math.BigDecimal;

@NoProguard
public class AvailableAmountResponse extends IdnBaseResult {
    public BodyBean body;

    @Override
    public boolean isSuccess() {
        // Success also requires a body, so a caller that checks success can read the body fields
        // without a null check.
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public class BodyBean {
        public BigDecimal availableAmount;

        public BigDecimal earningsLimit;
    }
}
