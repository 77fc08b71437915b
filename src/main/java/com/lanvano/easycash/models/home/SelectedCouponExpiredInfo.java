/*
 * Serializable pair of a coupon expiry time held as a long and its message text.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class SelectedCouponExpiredInfo implements Serializable {
    public long expiredTime;
    public String content;
}
