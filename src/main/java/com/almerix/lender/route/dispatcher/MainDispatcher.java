/*
 * Opens the main screen, passes any query parameters on as string intent extras, and finishes the
 * current screen unless it is already the main screen.
 */
package com.almerix.lender.route.dispatcher;

import android.content.Intent;

import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.route.RouteDispatcher;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.Map;

public class MainDispatcher implements RouteDispatcher {
    @Override
    public void dispatch(LenderCommonActivity activity, String path, Map<String, String> params) {
        // With params, MainActivity is started even from itself so that it receives the extras,
        // e.g. ?tab=2 becomes extra tab="2"; without params, nothing happens when already on the
        // main screen.
        if (!CollectionUtils.isEmpty(params)) {
            Intent intent = MainActivity.IntentBuilder.with(activity).build();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            activity.startActivity(intent);
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        } else if (!(activity instanceof MainActivity)) {
            activity.startActivity(MainActivity.IntentBuilder.with(activity).build());
            activity.finish();
        }
    }
}
