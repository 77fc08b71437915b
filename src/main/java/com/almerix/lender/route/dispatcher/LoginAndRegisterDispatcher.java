package com.almerix.lender.route.dispatcher;

import com.almerix.lender.module.account.LenderLoginAndRegisterActivity;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.route.RouteDispatcher;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;

import java.util.Map;

public class LoginAndRegisterDispatcher implements RouteDispatcher {
    @Override
    public void dispatch(LenderCommonActivity activity, String path, Map<String, String> params) {
        // Opens login only when logged out and no login screen is already open.
        if (!activity.userSession.isLogin()
                && !EcActivityLifecycleCallback.instance.hasActivityInstanceOf(LenderLoginAndRegisterActivity.class)) {
            LenderLoginAndRegisterActivity.startLenderLoginAndRegisterActivity(activity);
        }
    }
}
