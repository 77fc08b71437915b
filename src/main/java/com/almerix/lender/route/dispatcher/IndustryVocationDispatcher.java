/*
 * Opens the job industry information screen and ignores the path and query parameters; RouteCenter
 * lets this route through only after login.
 */
package com.almerix.lender.route.dispatcher;

import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.profile.JobIndustryInformationActivity;
import com.almerix.lender.route.RouteDispatcher;

import java.util.Map;

public class IndustryVocationDispatcher implements RouteDispatcher {
    @Override
    public void dispatch(LenderCommonActivity activity, String path, Map<String, String> params) {
        JobIndustryInformationActivity.startJobIndustryInformationActivity(activity);
    }
}
