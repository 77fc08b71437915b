/*
 * Earnings summary response carrying yesterday's, expected and total earnings plus the account
 * balance.
 */
package com.almerix.lender.module.orders.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.math.BigDecimal;

@NoProguard
public class EarningsResponse extends IdnBaseResult {
    public BodyBean body;

    /**
     * A null body makes the response fail even if the base check passes; each amount inside may
     * still be null.
     */
    @Override public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public class BodyBean {
        public BigDecimal yesterdayEarnings;  //昨日收益
        public BigDecimal totalAmount;  //账户余额
        public BigDecimal expectedEarnings;  //预计收益
        public BigDecimal totalEarnings;  //累计收益
    }
}
