/*
 * Opens the re-upload screen unless the caller already is that screen, which keeps a second copy
 * from stacking on top of itself.
 */
package com.lanvano.easycash.route.dispatcher;

import com.lanvano.easycash.authentication.activity.ReUploadActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.RouteDispatcher;

import java.util.Map;

public class KtpImageReUploadDispatcher implements RouteDispatcher {

    @Override
    public void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        if (activity instanceof ReUploadActivity) {
            return;
        }
        ReUploadActivity.startReUploadActivity(activity);
    }
}
