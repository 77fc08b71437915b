/*
 * Brings the user to the main screen, forwarding every query parameter as a string intent extra.
 */
package com.lanvano.easycash.route.dispatcher;

import android.content.Intent;

import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.RouteDispatcher;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.Map;

public class MainDispatcher implements RouteDispatcher {


    @Override
    public void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        // With parameters, a new main activity is started even from the main screen so the extras
        // reach it, and only other callers finish. For example, tab=x becomes the extra "tab" with
        // value "x".
        if (!CollectionUtils.isEmpty(query)) {
            Intent intent = EasyCashMainActivity.IntentBuilder.with(activity).build();
            for (Map.Entry<String, String> param : query.entrySet()) {
                intent.putExtra(param.getKey(), param.getValue());
            }
            activity.startActivity(intent);
            if (!(activity instanceof EasyCashMainActivity)) {
                activity.finish();
            }
            return;
        }

        // Without parameters the main screen stays as it is; other callers start it and close
        // themselves.
        if (activity instanceof EasyCashMainActivity) {
            return;
        }

        activity.startActivity(EasyCashMainActivity.IntentBuilder.with(activity).build());
        activity.finish();
    }
}
