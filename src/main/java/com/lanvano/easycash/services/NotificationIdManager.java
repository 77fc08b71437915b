/*
 * Keeps notification ids unique by storing the ids in use as a JSON integer list under one
 * shared-preference key. generateNotificationId reads that list with Gson, draws a random id not
 * already in it, appends the id and saves the list. removeNotificationId reads the same key and
 * writes the list back without the given id. The class also builds pending intents for
 * notifications that open a chosen activity.
 */
package com.lanvano.easycash.services;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class NotificationIdManager {

    /**
     * Unlike NotificationChannelHelp.createPendingIntent, this also sets the redirect URL as the
     * intent data, so the target activity can read it from getData(). The id is the request code,
     * which gives each notification its own pending intent. Returns null if creation throws
     * IllegalArgumentException.
     */
    public static <T extends Activity> PendingIntent generateForegroundIntent(Context context,int notification_id, Class<T> targetClazz, @NonNull String redirectUrl, @NonNull String pushId) {
        Intent foreNotificationIntent = new Intent(context, targetClazz);

        foreNotificationIntent.putExtra("redirectUrl", redirectUrl);
        foreNotificationIntent.setData(Uri.parse(redirectUrl));
        foreNotificationIntent.putExtra("push_notification_id", notification_id);
        foreNotificationIntent.putExtra("pushId", pushId);
        int flag;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        try {
            PushAutoTrackHelper.hookIntentGetActivity(context, notification_id, foreNotificationIntent, flag);
            PendingIntent pi = PendingIntent.getActivity(context, notification_id, foreNotificationIntent, flag);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pi, context, notification_id, foreNotificationIntent, flag);
            return pi;
        } catch (IllegalArgumentException e) {
            DevUtil.throwIfDebug(e);
        }

        return null;
    }

    /**
     * Ids fall in 0 to 9999. Example: with [12, 4051] stored and a first draw of 4051, it draws
     * again until a free value such as 77 comes up, then saves [12, 4051, 77] and returns 77.
     */
    public static int generateNotificationId(Context applicationContext) {
        Gson gson = new Gson();
        String notificationArrayJson = SharedPreferenceUtils.getString2(applicationContext, "notification_id_list", "[]");
        List<Integer> ids = null;
        try {
            ids = gson.fromJson(notificationArrayJson, new TypeToken<ArrayList<Integer>>(){}.getType());

        } catch (Exception e) {
            e.printStackTrace();
            // A stored value that fails to parse is overwritten here, so the next read does not
            // hit the same bad JSON.
            SharedPreferenceUtils.saveString(applicationContext, "notification_id_list", "");

        }
        // Covers both a parse failure and a stored value that Gson reads as null, so the method
        // continues from an empty list.
        if (ids == null) {
            ids = new ArrayList<>();
        }

        Integer notification_id = new SecureRandom().nextInt(10000);


        while (ids.contains(notification_id)) {
            notification_id = new SecureRandom().nextInt(10000);
        }
        ids.add(notification_id);
        SharedPreferenceUtils.saveString(applicationContext, "notification_id_list", gson.toJson(ids));

        return notification_id;
    }

    /**
     * An id of -1 is skipped; it matches the -1 the worker uses for a missing id. A parse error is
     * reported through MobclickAgent and leaves the stored list unchanged.
     */
    public static void removeNotificationId(Context context, Integer notificationId){
        if (notificationId != -1) {
            Gson gson = new Gson();
            String idListJson = SharedPreferenceUtils.getString2(context, "notification_id_list", "[]");
            List<Integer> ids = null;
            try {
                ids = gson.fromJson(idListJson, new TypeToken<ArrayList<Integer>>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(context, e);
            }

            if (ids != null && ids.contains(notificationId)) {
                // notificationId is an Integer, so this calls remove(Object) and deletes the
                // value, not the element at that index. For example, removing 77 from [12, 4051,
                // 77] leaves [12, 4051].
                ids.remove(notificationId);
                SharedPreferenceUtils.saveString(context, "notification_id_list", gson.toJson(ids));
            }
        }
    }

    /**
     * Serializable holder that pairs a notification id with its push id.
     */
    public static class NofiticationEntity implements Serializable {
        Integer notificationId;
        String pushId;
    }

}
