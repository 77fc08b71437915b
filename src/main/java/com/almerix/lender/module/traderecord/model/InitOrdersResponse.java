/*
 * Carries the server reply listing orders that wait for signature. Each Order holds the amount,
 * product, expiry, period texts and related ids.
 */
package com.almerix.lender.module.traderecord.model;

import android.text.TextUtils;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@NoProguard
public class InitOrdersResponse extends IdnBaseResult {

    public Body body;

    public class Body implements Serializable {
        public List<Order> waitSignatureList;
    }

    public class Order implements Serializable {

        public BigDecimal amount;

        public String productName;

        public String orderId;

        public String businessId;

        public String businessType;

        public Long reservationId;

        public String displayRateStr;

        public String timeExpired;

        public int inServiceDays;

        public String displayTermsAndTimePeriod;

        public String displayTermsAndTimePeriodTitle;

        public String timeCreated;

        public String checkTypeGroup;

        public String totalTimePeriod;

        public boolean originOrderRedeemed;

        public Long productId;

        /**
         * An order counts as a reservation only when businessType exactly equals
         * FINANCING_ORDER_RESERVATION; TextUtils.equals returns false for a null businessType.
         */
        public boolean isReservation() {
            return TextUtils.equals(businessType, "FINANCING_ORDER_RESERVATION");
        }
    }

    /**
     * Success also requires a non-null body; waitSignatureList is not checked.
     */
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
