/*
 * Opens the top-up screen with a zero amount; the link's query parameters are not passed on, and
 * RouteCenter requires login first.
 */
package com.almerix.lender.route.dispatcher;

import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.topup.TopUpActivity;
import com.almerix.lender.route.RouteDispatcher;

import java.math.BigDecimal;
import java.util.Map;

public class TopUpDispatcher implements RouteDispatcher {
    @Override
    public void dispatch(LenderCommonActivity activity, String path, Map<String, String> params) {
        TopUpActivity.startTopUpActivity(activity, BigDecimal.ZERO);
    }
}
