/*
 * Coupon kinds: interest-free, percentage, amount and day-based, plus UNKNOWN.
 */
package com.lanvano.easycash.models.enums;

public enum CouponType {

    LOW_INTEREST,//免息券
    PERCENTAGE,//百分比优惠券
    AMOUNT,//金额优惠券
    DAY,//天数优惠券
    UNKNOWN;

    /**
     * Unmatched or null names map to UNKNOWN.
     */
    public static CouponType fromName(String name){
        CouponType[] values = CouponType.values();
        for (CouponType value: values){
            if (value.name().equals(name)){
                return value;
            }
        }
        return UNKNOWN;
    }



}
