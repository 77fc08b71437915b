/*
 * Receives Firebase Cloud Messaging events for the app. Each incoming intent is first inspected
 * for delivery analytics. The message's data map then becomes either a system notification or an
 * in-app push placed in a queue. New tokens are passed to the AppsFlyer and Adjust SDKs, and a
 * token that differs from the copy saved in shared preferences is also saved and uploaded through
 * the injected token manager. Notifications with an image go to a background worker on Android 15
 * and later, or to a synchronous image loader with a plain fallback on older versions.
 */
package com.lanvano.easycash.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvano.easycash.R;
import com.lanvano.easycash.models.IPushExcludeDisplay;
import com.lanvano.easycash.models.InnerPushData;
import com.lanvano.easycash.models.PushType;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.InternalPushUtil;
import com.lanvano.easycash.utils.PhoneUtil;
import com.lanvano.easycash.utils.PushUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.bananalibrary.infrastructure.Logger;

import dagger.android.AndroidInjection;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service 接收推送消息
 */
public class MessageReceiverService extends FirebaseMessagingService {

    private static final String LOG_TAG = "MessageReceiverService";

    /**
     * Keys shared by the data map and intent extras. The public ones are also read by the static
     * helpers that inspect a launch intent.
     */
    public static final String TITLE_KEY = "title";
    public static final String CONTENT_KEY = "content";
    public static final String REDIRECT_URL_KEY = "redirectUrl";
    public static final String PUSH_ID_KEY = "pushId";
    public static final String PUSH_TYPE_KEY = "pushType";
    //应用内push新增字段
    private static final String IMAGE_URL_KEY = "imageUrl";
    private static final String BUTTON_TEXT_KEY = "buttonText";
    private static final String ROW_DATA_KEY = "rowData";
    //原生Push信息字段
    private static final String DATA_IMAGE_URL_KEY = "image";
    private static final String EXPIRE_TIMESTAMP_KEY = "expireTimestamp";
    private static final String NEED_API_CONFIRM_KEY = "needApiConfirm";
    private static final String EXCLUDE_DISPLAY_KEY = "excludeDisplay";

    //内部push
    private static final String NATIVE_TITLE_KEY = "nativeTitle";
    private static final String NATIVE_CONTENT_KEY = "nativeContent";
    private static final String NATIVE_REDIRECT_URL_KEY = "nativeRedirectUrl";

    /**
     * A data map holding either of these two keys is dropped by processMessage before anything is
     * shown or queued.
     */
    public static final String AF_UNINSTALL_TRACKING_KEY = "af-uninstall-tracking";
    public static final String AF_UNINSTALL_TRACKING_KEY_BY_MISTAKE = "af-uinstall-tracking";

    /**
     * Set by AndroidInjection in onCreate and checked for null before use.
     */
    @Inject
    FireBaseIDTokenManager refreshFireBaseTokenManager;


    /**
     * 获取 push 中的 id
     */
    public static String getPushIdKey(@NonNull Intent intent) {

        // Returns null when the intent carries no such extra.
        return intent.getStringExtra(MessageReceiverService.PUSH_ID_KEY);
    }

    public static String getRedirectUrl(@NonNull Intent intent) {
        return intent.getStringExtra(MessageReceiverService.REDIRECT_URL_KEY);
    }

    /**
     * True when the extras contain the redirect key, even if its value is null or empty.
     */
    public static boolean isFromPush(@NonNull Intent intent) {
        BaseBundle extras = intent.getExtras();
        return (extras != null && extras.containsKey(REDIRECT_URL_KEY));
    }

    /**
     * The notification payload's presence is only logged and passed along. What is shown is built
     * from the data map alone.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        boolean emptyNotification = false;
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification == null){
            emptyNotification = true;
        }
        Logger.getInstance().debug(LOG_TAG+" notifycation is null:"+emptyNotification);
        processMessage(this, remoteMessage.getData(),emptyNotification);
    }


    /**
     * Processing stops here for a null or empty map, a null context or an uninstall-tracking
     * probe. Otherwise ORIGINAL_PUSH becomes a tray notification, and every other value from
     * PushType.fromName is queued as an in-app push.
     */
    private void processMessage(Context context, Map<String, String> data,boolean emptyRemoteNotification) {

        if (data != null
                && !data.isEmpty()
                && context != null
                && !isAfUninstallTracking(data)) {
            String title = data.get(TITLE_KEY);
            String content = data.get(CONTENT_KEY);
            String redirectUrl = data.get(REDIRECT_URL_KEY);
            String pushIdKey = data.get(PUSH_ID_KEY);
            String imageUrl = data.get(DATA_IMAGE_URL_KEY);

            PushType pushType = PushType.fromName(data.get(PUSH_TYPE_KEY));
            if (pushType == PushType.ORIGINAL_PUSH){
                dispatchOriginalPush(title,content,redirectUrl,pushIdKey,imageUrl,context);
            }else {
                dispatchInternalPush(pushIdKey,data);
            }
        }
    }

    /**
     * Shows a data-only push in the tray. A notification id is reserved first so that it can be
     * released if nothing gets posted.
     */
    private void dispatchOriginalPush(String title,@Nullable String content,@Nullable String redirectUrl,
                                      @Nullable String pushId,@Nullable String bigImageUrl,Context context){

        //如果标题，内容，跳转链接都为空不进行push通知的展示
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(redirectUrl)) {
            return;
        }

        // Example: an empty title, content "Hi" and no URL give a notification titled with the app
        // name and the text "Hi". With all three empty, nothing is shown.
        String messageTitle = TextUtils.isEmpty(title) ? context.getResources().getString(R.string.app_name) : title;
        String messageContent = TextUtils.isEmpty(content) ? context.getResources().getString(R.string.new_message) : content;
        //通知id 加1 push 添加到通知栏展示
        int notificationId = NotificationIdManager.generateNotificationId(context);

        // Without an image the notification is built and posted here. With one,
        // sendImageNotification takes over the posting.
        if (TextUtils.isEmpty(bigImageUrl)){
            //点击后打开的页面
            PendingIntent pendingIntent = generateForegroundIntent(context, notificationId, redirectUrl, pushId);

            Notification notification = generateNewNotification(context, messageTitle, messageContent, pendingIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // If either is missing, nothing is posted and the reserved id goes back through
            // removeNotificationId.
            if (notificationManager != null && notification != null) {
                notificationManager.notify(notificationId, notification);

                //神策所需代码
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
            } else {
                NotificationIdManager.removeNotificationId(context, notificationId);
            }
        }else {
            //发送带有图片的通知
            sendImageNotification(messageTitle, messageContent, redirectUrl, pushId,bigImageUrl, notificationId, context);
        }

    }

    /**
     * Passes the notification id, the target and the push id to NotificationChannelHelp, which
     * builds the tap intent.
     */
    private PendingIntent generateForegroundIntent(
            Context context,
            int notificationId,
            @NonNull String redirectUrl,
            @NonNull String pushId
            ){
        return NotificationChannelHelp.createPendingIntent(context, notificationId, redirectUrl, pushId);
    }

    /**
     * Plain tray notification on "primary_channel", grouped under the package name and cancelled
     * on tap. It sets the same fields as NotificationBuilder.createBasicNotification.
     */
    private Notification generateNewNotification(
            Context context,
            String title,
            String content,
            PendingIntent pendingIntent
    ) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "primary_channel")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setGroup(context.getPackageName())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        return builder.build();

    }

    /**
     * In-app pushes read the native* fields rather than the top-level title, content and URL. A
     * receive event with the push id is tracked before the record is built and queued.
     */
    private void dispatchInternalPush(String pushId, Map<String, String> data) {
        String nativeTitleKey = data.get(NATIVE_TITLE_KEY);
        String nativeContentKey = data.get(NATIVE_CONTENT_KEY);
        String nativeUrl = data.get(NATIVE_REDIRECT_URL_KEY);

        Logger.getInstance().debug(LOG_TAG + " ipush is :"+nativeTitleKey);

        String jsonString = new JsonParamsBuilder().forKey("pushId").value(pushId).toJsonString();

        ThirdPartEventUtils.trackManualEvent(BananaBaseApplication.getContext(),
                EasycashUmengEvent.appIpushReceive,jsonString);

        InnerPushData innerPushData = new InnerPushData();
        innerPushData.title = nativeTitleKey;
        innerPushData.content = nativeContentKey;
        innerPushData.pushId = pushId;
        innerPushData.redirectUrl = nativeUrl;
        innerPushData.pushType = PushType.INTERNAL_PUSH;

        innerPushData.imageUrl = data.get(IMAGE_URL_KEY);
        innerPushData.buttonText = data.get(BUTTON_TEXT_KEY);
        innerPushData.rowData = data.get(ROW_DATA_KEY);

        String timestamp = data.get(EXPIRE_TIMESTAMP_KEY);

        // An empty or absent value leaves expireTimestamp unset. A non-numeric value makes
        // Long.parseLong throw NumberFormatException before the push is queued.
        if (!TextUtils.isEmpty(timestamp)) {
            innerPushData.expireTimestamp = Long.parseLong(timestamp);
        }

        // Only "true" in any letter case gives true: "TRUE" is true, while "1" or a missing value
        // gives false.
        innerPushData.needApiConfirm = Boolean.parseBoolean(data.get(NEED_API_CONFIRM_KEY));

        innerPushData.excludeDisplay = IPushExcludeDisplay.fromName(data.get(EXCLUDE_DISPLAY_KEY));

        InternalPushUtil.getInstance().enqueuePush(innerPushData);
    }

    /**
     * Each new token goes to AppsFlyer and Adjust every time, and to the server only if it
     * changed.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        //上传token到appsflyer
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
        Adjust.setPushToken(token,getApplicationContext());
        refreshFireBaseToken(token);
    }

    /**
     * Compares only with the saved token, not with the pending one that
     * FireBaseIDTokenManager.updateToken also checks. Because the token is saved before the
     * upload, a repeat callback with the same token sends nothing more.
     */
    private void refreshFireBaseToken(String token){
        if (!TextUtils.isEmpty(token) && !token.equals(SharedPreferenceUtils.getString2(getApplicationContext(), "fireBaseCloudMessageToken", ""))){
            SharedPreferenceUtils.saveString(getApplicationContext(), "fireBaseCloudMessageToken", token);

            // If injection has not run, the token is saved but not uploaded.
            if (refreshFireBaseTokenManager != null) {
                refreshFireBaseTokenManager.uploadFireBaseToken(token);
            }
        }
    }

    /**
     * Injection must follow super.onCreate and come before any message or token callback, since
     * those callbacks use the injected manager. The start event is sent each time the service is
     * created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AndroidInjection.inject(this);

        ThirdPartEventUtils.sendBusinessEvent("ec_tech_app_push_server_start");
    }

    /**
     * Tracking runs on the raw intent before the Firebase base class dispatches it to
     * onMessageReceived, so it also counts pushes that processMessage later drops.
     */
    @Override
    public void handleIntent(Intent intent) {
        processAppPushTrack(intent);        super.handleIntent(intent);
    }

    /**
     * 特殊处理：app push的接收和透传打点
     */
    private void processAppPushTrack(Intent intent) {
        //app push统计
        boolean isAppPush = PushUtils.isAppPush(intent);
        Logger.getInstance().debug(LOG_TAG + "isAppPush: " + isAppPush);
        if (isAppPush) {
            //埋点收集所需信息
            String dataPushId = intent.getStringExtra(PUSH_ID_KEY);
            String pushType = intent.getStringExtra(PUSH_TYPE_KEY);
            // Notification permission is recorded as "1" or "0" in the event fields.
            String isAuthorize = NotificationManagerCompat.from(this).areNotificationsEnabled() ?
                    "1" :
                    "0";
            String isDozeMode = PhoneUtil.getDozeMode(this);
            // 获取优先级信息
            int priority = -1;
            int originalPriority = -1;
            if (intent.getExtras() != null) {
                RemoteMessage remoteMessage = new RemoteMessage(intent.getExtras());
                priority = remoteMessage.getPriority();
                originalPriority = remoteMessage.getOriginalPriority();
            }

            //埋点收集app push接收
            reportPushReceive(dataPushId, pushType, isAuthorize, isDozeMode, priority, originalPriority);

            Logger.getInstance().debug(LOG_TAG + "permission notify: " + isAuthorize + ",pushId:" + dataPushId + ",pushType:" + pushType);
            // The exposure event follows the receive event and is sent only when
            // PushUtils.isAppPushDataValid accepts the extras.
            if (PushUtils.isAppPushDataValid(intent.getExtras())) {
                // 埋点收集app push透传
                reportPushExposure(dataPushId, pushType, isAuthorize, isDozeMode, priority, originalPriority);
            }
        }
    }

    /**
     * False for a null map. Otherwise true when either of the two keys is present, whatever its
     * value.
     */
    public static boolean isAfUninstallTracking(Map<String, String> map){
        if (map==null){
            return false;
        }
        return map.containsKey(AF_UNINSTALL_TRACKING_KEY) || map.containsKey(AF_UNINSTALL_TRACKING_KEY_BY_MISTAKE);
    }

    /**
     * app push接收埋点
     */
    private void reportPushReceive(String dataPushId, String pushType, String isAuthorize, String isDozeMode, int priority, int originalPriority) {
        // Push id, type and permission are left out when empty, while doze mode and both
        // priorities are written without a check. Any exception is handed to DevUtil.throwIfDebug.
        try {
            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_PUSH_RECEIVE;
            // 埋点
            JSONObject sensorJsonObject = sensorTrackEvent.getTrackEventObj();
            if (!TextUtils.isEmpty(dataPushId)) {
                sensorJsonObject.put("push_id", dataPushId);
            }
            if (!TextUtils.isEmpty(pushType)) {
                sensorJsonObject.put("push_type", pushType);
            }
            if (!TextUtils.isEmpty(isAuthorize)) {
                sensorJsonObject.put("is_authorize", isAuthorize);
            }
            sensorJsonObject.put("is_doze_mode", isDozeMode);
            sensorJsonObject.put("priority", priority);
            sensorJsonObject.put("send_priority", originalPriority);
            ThirdPartEventUtils.onSensorEvent(BananaBaseApplication.getContext(), sensorTrackEvent, sensorJsonObject);

        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * app push透传埋点
     */
    private void reportPushExposure(String dataPushId, String pushType, String isAuthorize, String isDozeMode, int priority, int originalPriority) {
        // Writes the same analytics fields as reportPushReceive under the exposure event, then
        // logs a labelled event with the push id, permission and type. Only JSONException is
        // caught.
        try {
            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_PUSH_EXPOSURE;
            // 埋点
            JSONObject sensorJsonObject = sensorTrackEvent.getTrackEventObj();
            if (!TextUtils.isEmpty(dataPushId)) {
                sensorJsonObject.put("push_id", dataPushId);
            }
            if (!TextUtils.isEmpty(pushType)) {
                sensorJsonObject.put("push_type", pushType);
            }
            if (!TextUtils.isEmpty(isAuthorize)) {
                sensorJsonObject.put("is_authorize", isAuthorize);
            }
            sensorJsonObject.put("is_doze_mode", isDozeMode);
            sensorJsonObject.put("priority", priority);
            sensorJsonObject.put("send_priority", originalPriority);
            ThirdPartEventUtils.onSensorEvent(BananaBaseApplication.getContext(), sensorTrackEvent, sensorJsonObject);

            String jsonString = new JsonParamsBuilder()
                    .forKey("pushId").value(dataPushId)
                    .forKey("is_authorize").value(isAuthorize)
                    .forKey("push_type").value(pushType)
                    .toJsonString();
            ThirdPartEventUtils.logLabeledEvent(this,EasycashUmengEvent.pushNotiBarShowTime,jsonString);
        } catch (JSONException e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * deleted messages
     */
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();

    }


    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);

    }

    @Override
    public void onSendError(String messageId, Exception exception) {
        super.onSendError(messageId, exception);


    }


    /**
     * On Android 15 and later, loading the image and posting go to NotificationImageLoadWorker,
     * which receives the target and push id itself. Older versions load the image synchronously
     * and fall back to a plain notification if loading throws.
     */
    public void sendImageNotification(String title, String content, String redirectUrl, String pushIdKey, String imageUrl, int notificationId, Context context) {
        PendingIntent intent = generateForegroundIntent(context, notificationId, redirectUrl, pushIdKey);
        // VANILLA_ICE_CREAM is API level 35, Android 15.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            NotificationImageLoadWorker.enqueueWorkAboveAndroid15(context, imageUrl, notificationId, title, content, redirectUrl, pushIdKey);
        } else {
            Notification notification;
            if (!TextUtils.isEmpty(imageUrl)) {
                try {
                    notification = NotificationImageLoader.loadImageAndCreateNotification(context, title, content, imageUrl, intent, notificationId, redirectUrl, pushIdKey);
                } catch (Exception e) {
                    DevUtil.throwIfDebug(e);
                    notification = generateNewNotification(context, title, content, intent);
                }
            } else {
                notification = generateNewNotification(context, title, content, intent);
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // As in dispatchOriginalPush, the reserved id is released when nothing can be posted.
            if (notificationManager != null && notification != null) {
                notificationManager.notify(notificationId, notification);

                //神策所需代码
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
            } else {
                NotificationIdManager.removeNotificationId(context, notificationId);
            }
        }
    }
}
