/*
 * Action for one route; RouteCenter creates an instance per matched path.
 */
package com.lanvano.easycash.route;

import com.lanvano.easycash.commom.EasyCashCommonActivity;

import java.util.Map;

public interface RouteDispatcher {

    void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query);

}
