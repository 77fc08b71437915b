package com.lanvano.easycash.route.dispatcher;

import com.lanvano.easycash.activity.EasyCashCouponActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.RouteDispatcher;

import java.util.Map;

/**
 * Ignores path and query and opens the coupon list on its usable group.
 */
public class CouponDispatcher implements RouteDispatcher {

    @Override
    public void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        EasyCashCouponActivity.startCouponActivity(activity);
    }
}
