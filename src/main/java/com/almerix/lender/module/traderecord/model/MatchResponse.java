/*
 * Carries the server reply listing orders waiting to be matched, together with a title, a
 * downgrade reminder text and a flag that tells whether to show a popup.
 */
package com.almerix.lender.module.traderecord.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@NoProguard
public class MatchResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public class Body implements Serializable {
        public List<MatchOrder> waitMatchList;
        public String title;
        public String downgradeRemindText;
        /**
         * A primitive boolean, so it reads false unless the reply sets it.
         */
        public boolean needPopup;
    }

    @NoProguard
    public class MatchOrder implements Serializable {

        public String orderId;

        public String productId;

        public String productName;

        public String computePeriod;

        public String computePeriodTitle;

        public String annualInterestRate;

        public String dailyInterestRate;

        public String matchStartTime;

        public BigDecimal matchedPrincipal;

        public BigDecimal principal;
    }

    /**
     * Success also requires a non-null body; waitMatchList and the text fields are not checked.
     */
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
