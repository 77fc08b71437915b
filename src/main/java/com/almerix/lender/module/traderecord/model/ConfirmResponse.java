/*
 * Carries the server reply listing orders that wait for confirmation. Each ConfirmOrder holds the
 * order and product ids, the period texts, the amount and the rate as received.
 */
package com.almerix.lender.module.traderecord.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@NoProguard
public class ConfirmResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public class Body implements Serializable {
        public List<ConfirmOrder> waitConfirmList;
    }

    @NoProguard
    public class ConfirmOrder implements Serializable {

        public String orderId;

        public String productId;

        public String productName;

        public String computePeriod;

        public String computePeriodTitle;

        public BigDecimal amount;

        public String interestRate;

        public String signSchedule;
    }

    /**
     * Success also requires a body, so callers that check this can read body without a null check;
     * waitConfirmList itself is not checked.
     */
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
