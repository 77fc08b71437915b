/*
 * Where a coupon list is shown: the list page or a bottom dialog.
 */
package com.lanvano.easycash.models.enums;

public enum CouponUsedPlaceType {
    //优惠券列表页
    COUPON_LIST_ACTIVITY,
    //额度页优惠券列表窗
    COUPON_BOTTOM_DIALOG,

}
