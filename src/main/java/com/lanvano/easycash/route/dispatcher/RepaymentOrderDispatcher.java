/*
 * Switches the main screen to its bill tab. From any other activity it does nothing, yet
 * RouteCenter still counts the link as handled and opens no web view.
 */
package com.lanvano.easycash.route.dispatcher;

import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.RouteDispatcher;

import java.util.Map;

public class RepaymentOrderDispatcher implements RouteDispatcher {

    @Override
    public void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        if (activity instanceof EasyCashMainActivity) {
            ((EasyCashMainActivity) activity).gotoBillTab();
        }
    }
}
