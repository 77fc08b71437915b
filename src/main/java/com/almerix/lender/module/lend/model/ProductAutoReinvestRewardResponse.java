/*
 * Carries an auto-reinvest interest rate and counts as successful only when that rate is present
 * and strictly positive; compareTo ignores scale, so 0.00 fails just like 0, while 0.01 passes.
 */
package com.almerix.lender.module.lend.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class ProductAutoReinvestRewardResponse extends IdnBaseResult {

    public Body body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null && body.autoReinvestInterestRate != null && body.autoReinvestInterestRate.compareTo(BigDecimal.ZERO) > 0;
    }

    @NoProguard
    public static class Body implements Serializable {
        public BigDecimal autoReinvestInterestRate;
    }
}
