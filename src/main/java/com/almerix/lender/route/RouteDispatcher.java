/*
 * Contract for a native route handler, which receives the activity, the matched path and the query
 * parameters.
 */
package com.almerix.lender.route;

import com.almerix.lender.module.baseui.LenderCommonActivity;

import java.util.Map;

public interface RouteDispatcher {
    void dispatch(LenderCommonActivity activity, String path, Map<String, String> params);
}
