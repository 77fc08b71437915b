/*
 * Sets up the default notification channel and builds the tap action for push notifications. The
 * channel is created only on Android 8.0 and later, where channels exist. The pending intent opens
 * EasyCashLaunchActivity with the redirect URL, notification id and push id as extras. It is
 * passed to the PushAutoTrackHelper hooks both before and after it is created.
 */
package com.lanvano.easycash.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.launch.EasyCashLaunchActivity;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationChannelHelp {

    public static void createDefaultChannel(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null){
            // Notifications posted to this channel refer to it by this id, and creating it again
            // with the same id does not add a second channel.
            String channelID = "primary_channel";
            CharSequence channelName = context.getResources().getString(R.string.notification_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelID,channelName,importance);
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            if (nm != null) {
                nm.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * The notification id is also the request code, so each notification gets its own pending
     * intent, and FLAG_UPDATE_CURRENT replaces the extras when an id is reused. Returns null if
     * creation throws IllegalArgumentException.
     */
    public static PendingIntent createPendingIntent(Context context, int notification_id, @NonNull String redirectUrl, @NonNull String pushId) {
        Intent intent = new Intent(context, EasyCashLaunchActivity.class);
        intent.putExtra("redirectUrl", redirectUrl);
        intent.putExtra("push_notification_id", notification_id);
        intent.putExtra("pushId", pushId);
        int flag;
        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        try {
            PushAutoTrackHelper.hookIntentGetActivity(context, notification_id, intent, flag);
            PendingIntent pi = PendingIntent.getActivity(context, notification_id, intent,
                    flag);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pi, context, notification_id, intent, flag);
            return pi;
        } catch (IllegalArgumentException e) {
            DevUtil.throwIfDebug(e);
        }

        return null;

    }
}
