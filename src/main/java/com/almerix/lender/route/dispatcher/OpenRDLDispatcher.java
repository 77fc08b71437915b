/*
 * Opens the RDL screen with both boolean flags set to true and ignores the path and params;
 * RouteCenter requires login before this route runs.
 */
package com.almerix.lender.route.dispatcher;

import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.rdl.OpenRDLActivity;
import com.almerix.lender.route.RouteDispatcher;

import java.util.Map;

public class OpenRDLDispatcher implements RouteDispatcher {
    @Override
    public void dispatch(LenderCommonActivity activity, String path, Map<String, String> params) {
        OpenRDLActivity.startOpenRDLActivity(activity, true, true);
    }
}
