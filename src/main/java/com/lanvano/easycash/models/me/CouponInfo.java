/*
 * Serializable holder for a coupon count and a coupon expiry time value.
 */
package com.lanvano.easycash.models.me;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    public int couponCount;
    public long couponExpiryTime;
}
