/*
 * Carries the server reply listing orders that can be reinvested. Each order holds the origin
 * order, product, amount, rate, expiry and coupon state.
 */
package com.almerix.lender.module.traderecord.model;

import com.almerix.lender.module.coupon.viewitem.CouponItem;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@NoProguard
public class ReinvestResponse extends IdnBaseResult {

    public Body body;

    public class Body implements Serializable {
        public boolean onlyShow;
        public List<ReinvestOrder> waitingReinvestList;
    }

    public class ReinvestOrder implements Serializable {

        public BigDecimal amount;

        public String timeExpired;

        public long productId;

        public String productName;

        public String originOrderId;

        public int inServiceDays;

        public String displayRateStr;

        public int daysExpired;

        public String originOrderStatus;

        public String investType;

        public int couponCount;

        /**
         * ReinvestOrder is Serializable, so serializing it also requires curSelectCouponItem to be
         * serializable whenever it is set.
         */
        public String curSelectCouponId;

        public CouponItem curSelectCouponItem;
    }

    /**
     * Success also requires a non-null body.
     */
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
