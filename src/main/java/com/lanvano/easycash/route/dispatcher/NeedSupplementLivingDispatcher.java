/*
 * Opens the liveness check preview with LiveDetectionArgs built from the fixed value 7 and the
 * session user's mobile number. RouteCenter only lets this path through after its login check.
 */
package com.lanvano.easycash.route.dispatcher;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewSimpleActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.RouteDispatcher;

import java.util.Map;

public class NeedSupplementLivingDispatcher implements RouteDispatcher {


    @Override
    public void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        ECLiveCheckPreviewSimpleActivity.startECLiveCheckPreviewSimpleActivity(activity,
                new LiveDetectionArgs(7, activity.userSession.getUserInfo().mobileNumber, null));
    }
}
