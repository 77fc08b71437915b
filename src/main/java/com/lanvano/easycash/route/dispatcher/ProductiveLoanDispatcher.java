/*
 * Opens the productive loan screen only if the activity reports a logged-in user, a second check
 * on top of RouteCenter's login gate for this path.
 */
package com.lanvano.easycash.route.dispatcher;

import com.lanvano.easycash.activity.productiveloan.ECProductiveLoanActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.RouteDispatcher;

import java.util.Map;

public class ProductiveLoanDispatcher implements RouteDispatcher {

    @Override
    public void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        if (activity.isLoggedIn()) {
            ECProductiveLoanActivity.startProductiveLoanActivity(activity);
        }
    }
}
