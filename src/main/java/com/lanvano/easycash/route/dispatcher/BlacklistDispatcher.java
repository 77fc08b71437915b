/*
 * Handles /redirect-store by doing nothing, so RouteCenter reports the link as handled and opens
 * no web view.
 */
package com.lanvano.easycash.route.dispatcher;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.RouteDispatcher;

import java.util.Map;

public class BlacklistDispatcher implements RouteDispatcher {

    @Override
    public void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        // 不做任何处理
    }
}
