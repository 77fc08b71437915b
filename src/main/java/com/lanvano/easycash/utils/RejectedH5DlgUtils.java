/*
 * Opens the reject-prompt web page in an H5 dialog on the home page. One method takes an already
 * serialized payload string; the other serializes a map with the activity's Gson.
 */
package com.lanvano.easycash.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;

import java.util.Map;

public class RejectedH5DlgUtils {

    public static void showRejectPrompt(EasyCashCommonActivity activity, String fromH5Result) {
        if (TextUtils.isEmpty(fromH5Result)) {
            return;
        }
        String baseUrl = activity.appGlobal.serverConfig.getWebServer().toString();
        Uri uri = Uri.parse(baseUrl);
        // path() replaces any path the web server address already had and keeps its scheme and
        // host.
        uri = uri.buildUpon().path("rc/popup/reject-prompt").build();
        H5DialogUtil.showH5PageWithData(activity, uri.toString(), "HomeRejectDlg", fromH5Result, AppResourceReportPageType.HOME.name());
    }

    public static void showRejectPromptWithMap(EasyCashCommonActivity activity, Map<String, Object> dataMap) {
        // A null or empty map opens nothing, just as an empty string does in showRejectPrompt.
        if (dataMap == null || dataMap.entrySet().isEmpty()) {
            return;
        }
        String baseUrl = activity.appGlobal.serverConfig.getWebServer().toString();
        Uri uri = Uri.parse(baseUrl);
        uri = uri.buildUpon().path("rc/popup/reject-prompt").build();
        H5DialogUtil.showH5PageWithData(
                activity,
                uri.toString(),
                "HomeRejectDlg",
                activity.gson.toJson(dataMap),
                AppResourceReportPageType.HOME.name()
        );
    }
}
