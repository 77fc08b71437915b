/*
 * Does nothing when the user is already verified or invested, and otherwise starts AuthHelper's
 * check with a null action; the path and params are ignored.
 */
package com.almerix.lender.route.dispatcher;

import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.maintab.AuthHelper;
import com.almerix.lender.route.RouteDispatcher;

import java.util.Map;

public class AuthDispatcher implements RouteDispatcher {
    @Override
    public void dispatch(LenderCommonActivity activity, String path, Map<String, String> params) {
        if (AuthHelper.isVerifiedOrInvested(activity)) {
            return;
        }
        AuthHelper.doActionAfterCheck(activity, null);
    }
}
