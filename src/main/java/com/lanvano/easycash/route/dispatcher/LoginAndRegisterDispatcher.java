/*
 * Opens the login and register screen only when no user is logged in and
 * EcActivityLifecycleCallback reports no live instance of that screen. Repeated links therefore do
 * not stack login pages. Query and path are ignored.
 */
package com.lanvano.easycash.route.dispatcher;

import com.lanvano.easycash.account.ECLoginAndRegisterV2Activity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.RouteDispatcher;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;

import java.util.Map;

public class LoginAndRegisterDispatcher implements RouteDispatcher {


    @Override
    public void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        boolean loggedIn = activity.userSession.isLoggedIn();
        if (!loggedIn &&
                !EcActivityLifecycleCallback.instance.hasActivityInstanceOf(ECLoginAndRegisterV2Activity.class)) {
            ECLoginAndRegisterV2Activity.startECLoginAndRegisterV2Activity(activity);
        }
    }
}
