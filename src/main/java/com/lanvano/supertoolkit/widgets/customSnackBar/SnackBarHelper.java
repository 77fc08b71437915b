/*
 * Supplies a broadcast receiver, weakly bound to an activity, that shows the intent's "message"
 * extra as a toast and then unregisters itself from the local broadcast manager, so each
 * registration reacts to one broadcast only.
 */
package com.lanvano.supertoolkit.widgets.customSnackBar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;

public final class SnackBarHelper {

    public static class SnackBarReceiver extends BroadcastReceiver {

        /**
         * Weak, so a registered receiver does not keep a destroyed activity in memory.
         */
        WeakReference<Activity> activityWeakReference;

        public SnackBarReceiver(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The analytics hook runs first on every delivery, even when no toast follows.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            Activity activity = activityWeakReference.get();
            // No toast if the activity was collected or is finishing, or if the extra is null or
            // empty.
            if (intent != null && activity != null && !activity.isFinishing()) {
                String message = intent.getStringExtra("message");
                if (!TextUtils.isEmpty(message)) {
                    BaseUtils.showNormalToast(activity, message);
                }
            }

            // Runs on every path, including when nothing was shown.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }

}
