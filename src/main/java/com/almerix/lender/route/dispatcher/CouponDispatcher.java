package com.almerix.lender.route.dispatcher;

import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.coupon.CouponActivity;
import com.almerix.lender.route.RouteDispatcher;

import java.util.Map;

public class CouponDispatcher implements RouteDispatcher {
    @Override
    public void dispatch(LenderCommonActivity activity, String path, Map<String, String> params) {
        // Query parameters are ignored; the coupon list always opens.
        CouponActivity.startCouponActivity(activity);
    }
}
