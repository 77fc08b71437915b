/*
 * Sends analytics events to several SDKs: MobclickAgent, Facebook AppEventsLogger, Firebase,
 * AppsFlyer, MsAnalytics, SensorTrackSDkWrapper, Sentry and TikTok. Most manual-event methods end
 * in logAlmerixEvent. It reads the activity and fragment names and the timestamp on the calling
 * thread, then, on the single eventExecutor thread, builds a component JSON, posts it to
 * MsAnalytics and passes it to trackDataToSensors. trackDataToSensors flattens device info,
 * registered callback maps, session, user status, page, language and any extra parameters into one
 * object for SensorTrackSDkWrapper.track2. The onSensorEvent overloads skip MsAnalytics and go
 * straight to trackDataToSensors on the same thread. Shared static state is the user status
 * string, the weak callback list and a lazily created FirebaseAnalytics instance.
 */
package com.lanvano.idnbaselib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvano.idnbaselib.DeviceInfoCollect;
import com.lanvano.idnbaselib.sdk.SensorTrackSDkWrapper;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.EventName;
import com.tiktok.appevents.contents.TTContentsEvent;
import com.umeng.analytics.MobclickAgent;
import com.caldevio.android.statistics.ActivityHistoryHelper;
import com.caldevio.android.statistics.MsAnalytics;
import com.caldevio.android.statistics.MsTrackDataUtils;
import com.caldevio.android.statistics.StatisticsTextWatcher;
import com.caldevio.android.statistics.models.EventType;

import io.reactivex.schedulers.Schedulers;
import io.sentry.ITransaction;
import io.sentry.MeasurementUnit;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

/**
 * Use appsflyer/facebook/Firebase event util
 */
public class ThirdPartEventUtils {

    /**
     * Created by the first logFireBaseEvent call from the context given then, and reused
     * afterwards.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Read inside the queued tasks, so an event picks up the value current when it runs, not when
     * it was logged. logAlmerixEvent leaves an empty value out of the component params, but
     * trackDataToSensors always writes it.
     */
    private static String userStatus = "";

    /**
     * Callbacks are held weakly. A cleared reference is skipped during tracking but stays in the
     * list.
     */
    private static List<WeakReference<TrackCallback>> trackCallbacks = new ArrayList<>();

    /**
     * A single thread runs event tasks one at a time, in the order they are submitted.
     */
    private static final ExecutorService eventExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        int threadCount = 0;

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "easy_cash_event_thread_" + threadCount++);
        }
    });

    /**
     * Maps internal event names to Facebook standard event names; other names are returned unchanged.
     */
    public static String mapEventName(String eventName) {
        // eventName must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (eventName) {
            case "FirstOpenApp":
                return "fb_mobile_activate_app";
            case "tutorial_complete":
                return "fb_mobile_tutorial_completion";
            case "sign_up":
                return "fb_mobile_complete_registration";
            case "approvals":
                return "approvals";
            default:
                return eventName;
        }
    }

    /**
     * Sends the name to MobclickAgent and to the manual pipeline, with no content.
     */
    public static void logClickEvent(Context context, String eventName) {
        MobclickAgent.onEvent(context, eventName);
        trackManualEvent(context, eventName, null);
    }

    /**
     * The label also becomes elementContent. Since content support is off, it is kept as a plain
     * string and not parsed as JSON.
     */
    public static void logLabeledEvent(Context context, String eventName, String eventLabel) {
        MobclickAgent.onEvent(context, eventName, eventLabel);
        trackManualEvent(context, eventName, eventLabel);
    }

    /**
     * callback will do in thread eventExecutor by default.
     */
    public static void addTrackCallback(WeakReference<TrackCallback> listener) {
        // Each beforeTrack map is merged into every sensor event after device info and before the
        // fixed fields. A callback can therefore override device keys, but session, user status,
        // page and language overwrite its values.
        trackCallbacks.add(listener);
    }

    public static void removeTrackCallback(WeakReference<TrackCallback> listener) {
        // WeakReference does not override equals, so this removes an entry only when given the
        // same reference object that was added.
        trackCallbacks.remove(listener);
    }

    public static void setUserStatus(String userStatus) {
        ThirdPartEventUtils.userStatus = userStatus;
    }

    public static void resetUserStatus() {
        ThirdPartEventUtils.userStatus = "";
    }

    /**
     * Every getTrackEventObj call builds a fresh object with requirement_id and track_sign;
     * onSensorEvent merges these keys over the caller's parameters.
     */
    public static ISensorTrackEvent createSensorTrackEvent(String eventName, int requirementId, String trackSign) {
        return new ISensorTrackEvent() {
            @Override
            public String getEventName() {
                return eventName;
            }

            @Override
            public JSONObject getTrackEventObj() {
                JSONObject trackEventObj = new JSONObject();
                try {
                    trackEventObj.put("requirement_id", requirementId);
                    // A null trackSign leaves the track_sign key out, because org.json's put with
                    // a null value removes the mapping.
                    trackEventObj.put("track_sign", trackSign);
                    return trackEventObj;
                } catch (Exception e) {
                    // On failure, the object built so far is still returned.
                    DevUtil.throwIfDebug(e);
                    return trackEventObj;
                }
            }
        };
    }

    /**
     * Unlike logClickEvent, this skips MobclickAgent.
     */
    public static void logManualEventOnly(Context context, String eventName) {
        logEventWithType(context, null, EventType.MANUAL.value, eventName, null);
    }

    /**
     * Turns on content support, so componentContent is parsed as a JSON object and its keys also
     * become top-level sensor parameters.
     */
    public static void logAlmerixManualEvent(Context context, String eventName, String componentContent) {
        logAlmerixEvent(context, null, EventType.MANUAL.value, eventName, componentContent, true, null);
    }

    public static void trackManualEvent(Context context, String eventName, String componentContent) {
        logEventWithType(context, null, EventType.MANUAL.value, eventName, componentContent);
    }

    public static void startPageTrack(Activity activity, Fragment fragment, String pageName){
        MsTrackDataUtils.trackFragmentPause(activity,fragment,pageName);
    }

    public static void endPageTrack(Activity activity, Fragment fragment, String pageName){
        MsTrackDataUtils.trackFragmentResume(activity,fragment,pageName);
    }

    /**
     * Packs the four fields into one JSON string, with code turned into a string, and sends it as
     * the content of EC_web_error. Without content support, the sensor side receives it only as
     * the elementContent string.
     */
    public static void logWebError(Context context, String webUrl, String source, int code, String description){
        JsonParamsBuilder builder=new JsonParamsBuilder();
        String trackField=builder.key("path").value(source)
                .key("source").value(webUrl)
                .key("code").value(String.valueOf(code))
                .key("description").value(description)
                .build();
        trackManualEvent(context.getApplicationContext(), "EC_web_error", trackField);
    }

    /**
     * Passing the fragment records its canonical class name as elementFragment.
     */
    public static void trackFragmentEvent(Activity activity, Fragment fragment, String eventName) {
        logEventWithType(activity, fragment, EventType.MANUAL.value, eventName, null);
    }

    public static void trackFragmentEventWithContent(Activity activity, Fragment fragment, String eventName, String componentContent) {
        logEventWithType(activity, fragment, EventType.MANUAL.value, eventName, componentContent);
    }

    /**
     * The extra JSON is merged after the fixed sensor fields, so its keys override them.
     */
    public static void logAlmerixEventWithParams(Activity activity,Fragment fragment, String eventName, String componentContent, JSONObject eventParamsJsonObject) {
        logAlmerixEvent(activity, fragment, EventType.MANUAL.value, eventName, componentContent, true, eventParamsJsonObject);
    }

    /**
     * Sends the event to AppsFlyer with no values.
     */
    public static void logAppsFlyerEvent(Context context, String eventName){
        AppsFlyerLib.getInstance().logEvent(context,eventName,null);
    }

    public static void addStatisticsWatcher(EditText editText) {
        editText.addTextChangedListener(new StatisticsTextWatcher(editText));
    }

    /**
     * The fields every tracked event carries besides its own, as JSON, for the debug scaffold.
     */
    public static String getEventInfo(Context context) {
        // Carries only device info, user status, session and language. Callback maps, page,
        // duration and the event's own fields are not included.
        JSONObject info = new JSONObject();
        fillJsonObjectFromMap(info, DeviceInfoCollect.getInstance().getCollectedStrings());
        try {
            info.put("elementUserStatus", userStatus);
            info.put("app_tech_session", ContextProvider.getSessionId());
            info.put("language", DeviceUtils.getLanguageCode(context));
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
        return info.toString();
    }

    public static void setFocusTrackListener(Context context, EditText editText, String fieldName) {
        if (editText == null) {
            return;
        }
        // setOnFocusChangeListener replaces any earlier focus listener on the view. Each gain of
        // focus logs one click event named after the field.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                logClickEvent(context, fieldName);
            }
        });
    }

    /**
     * Runs on the event thread. Keys are written in this order: device info, callback maps,
     * elementContent, elementFragment, duration, session, user status, fromPage, language,
     * eventParamsJsonObject, then parsed content. A later write of the same key wins. Only
     * elementContent and elementFragment are copied from componentParams, so activity never
     * reaches this SDK through logAlmerixEvent.
     */
    private static void trackDataToSensors(String eventName, JSONObject componentParams,
                                          String userStatus, String content, boolean supportContent, @Nullable JSONObject eventParamsJsonObject) {
        try {
            JSONObject eventParams = new JSONObject();
            fillJsonObjectFromMap(eventParams, DeviceInfoCollect.getInstance().getCollectedStrings());
            // Iterates over a copy of the list.
            for(WeakReference<TrackCallback> wrCallback : new ArrayList<>(trackCallbacks)) {
                TrackCallback callback = wrCallback.get();
                if (callback == null) {
                    continue;
                }
                fillJsonObjectFromMap(eventParams, callback.beforeTrack());
            }

            if (componentParams.has("elementContent")) {
                eventParams.put("elementContent", componentParams.getString("elementContent"));
            }

            if (componentParams.has("elementFragment")) {
                eventParams.put("elementFragment", componentParams.getString("elementFragment"));
            }
            eventParams.put("app_tech_live_duration", ContextProvider.getElapsedMillis());
            eventParams.put("app_tech_session", ContextProvider.getSessionId());

            eventParams.put("elementUserStatus", userStatus);

            eventParams.put("fromPage", ActivityHistoryHelper.getInstance().getPrePage());
            eventParams.put("language", DeviceUtils.getLanguageCode(ContextProvider.getAppContext()));

            /**
             * eventParamsJsonObject 内容补充到 eventParams
             */
            fillJsonObject(eventParams, eventParamsJsonObject);
            // This runs last, so keys from the content JSON override every other field, including
            // the extra parameters.
            fillJsonFromString(content, supportContent, eventParams);

            SensorTrackSDkWrapper.getInstance().track2(eventName, eventParams);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    @SuppressLint("MissingPermission")
    public static void logFireBaseEvent(Context context, String eventName) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        // The event is logged with an empty Bundle, so it carries no parameters.
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public static void logUmengEvent(Context context, String eventName) {
        MobclickAgent.onEvent(context, eventName);
    }

    public static void logFacebookEvent(Context context, String eventName) {
        AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(context);
        // A new logger is created on each call, and the name is translated by mapEventName.
        appEventsLogger.logEvent(mapEventName(eventName));
    }

    /**
     * Call this in pairs with resumeAnalytics from the activity lifecycle, so that both SDKs see
     * matching pause and resume calls.
     */
    public static void pauseAnalytics(Activity context) {
        MobclickAgent.onPause(context);
        MsAnalytics.onPause(context);
    }

    public static void resumeAnalytics(Activity context) {
        MobclickAgent.onResume(context);
        MsAnalytics.onResume(context);
    }

    /**
     * Sends the event to four destinations; MobclickAgent is not one of them. Only Facebook gets
     * the mapped name: "sign_up" arrives there as fb_mobile_complete_registration and unchanged
     * everywhere else.
     */
    public static void logEventToAllPlatforms(Context context, String eventName) {
        logFacebookEvent(context, eventName);
        logFireBaseEvent(context, eventName);
        logAppsFlyerEvent(context, eventName);
        logManualEventOnly(context, eventName);
    }

    /**
     * Fixes content support off and passes no extra parameters.
     */
    private static void logEventWithType(Context context, Fragment fragment, String eventType, String componentId, String componentContent) {
        logEventWithContentSupport(context, fragment, eventType, componentId, componentContent, false);
    }

    private static void logEventWithContentSupport(Context context, Fragment fragment, String eventType, String componentId, String componentContent, boolean supportContent) {
        logAlmerixEvent(context, fragment, eventType, componentId, componentContent, supportContent, null);
    }

    /**
     * The timestamp and class names are captured before the task is queued. eventTime therefore
     * reflects the call, and the task does not refer to the context. activityName is "" when
     * GeneralUtil.getActivity returns null.
     */
    private static void logAlmerixEvent(Context context, Fragment fragment, String eventType, String componentId, @Nullable String componentContent, final boolean supportContent, @Nullable final JSONObject eventParamsJsonObject) {
        Activity activity = GeneralUtil.getActivity(context);
        final long currentTimeMillis = System.currentTimeMillis();
        final String activityName = activity != null ? activity.getClass().getCanonicalName() : "";
        final String fragmentName = fragment != null ? fragment.getClass().getCanonicalName() : null;
        Schedulers.from(eventExecutor).scheduleDirect(() -> {
            JSONObject componentParams = new JSONObject();
            try {
                if (!TextUtils.isEmpty(activityName)) {
                    componentParams.put("activity", activityName);
                }
                if (fragmentName != null) {
                    componentParams.put("elementFragment", fragmentName);
                }

                if (!TextUtils.isEmpty(componentContent)) {
                    componentParams.put("elementContent", componentContent);
                }

                if (!TextUtils.isEmpty(userStatus)) {
                    componentParams.put("elementUserStatus", userStatus);
                }

                componentParams.put("app_tech_live_duration", ContextProvider.getElapsedMillis());
                componentParams.put("app_tech_session", ContextProvider.getSessionId());

                // The same componentId is sent as both componentId and businessEvent. MsAnalytics
                // receives the parameters nested under eventParams, while the sensor call flattens
                // them.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventType", eventType);
                jsonObject.put("componentId", componentId);
                jsonObject.put("businessEvent", componentId);
                jsonObject.put("eventParams", componentParams);
                jsonObject.put("eventTime", currentTimeMillis);
                jsonObject.put("platformType", "Android");
                MsAnalytics.onEventAutoTrack(jsonObject);

                /**
                 * 传递神策数据
                 */
                trackDataToSensors(componentId, componentParams, userStatus, componentContent, supportContent, eventParamsJsonObject);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Entries overwrite existing keys with the same name. Nothing happens when
     * CollectionUtils.isEmpty reports the map empty.
     */
    private static void fillJsonObjectFromMap(JSONObject jsonObject, Map<String, String> stringsMap) {
        if (CollectionUtils.isEmpty(stringsMap)) {
            return;
        }
        try {
            for (Map.Entry<String, String> entry : stringsMap.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Copies only top-level keys, overwriting any already present; nested objects are shared, not
     * copied.
     */
    private static void fillJsonObject(@Nullable JSONObject destObj, @Nullable JSONObject sourceObj) {
        try {
            if (destObj == null || sourceObj == null) {
                return;
            }
            for (Iterator it = sourceObj.keys(); it.hasNext();) {
                String key = (String) it.next();
                destObj.put(key, sourceObj.get(key));
            }
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Values are read with getString, so {"amount":5} adds "amount" as the string "5". Invalid
     * JSON adds nothing. A failure partway keeps the keys already copied.
     */
    private static void fillJsonFromString(String jsonString, boolean supportContent, JSONObject eventParams) {
        if (!supportContent || TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject componentContentObj = new JSONObject(jsonString);
            for (Iterator it = componentContentObj.keys(); it.hasNext();) {
                String key = (String) it.next();
                eventParams.put(key, componentContentObj.getString(key));
            }
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Uses the operation name "monitor". sendBusinessEvent uses "business.event".
     */
    public static void sendMonitorEvent(String eventName) {
        sendMonitorEventWithParams(eventName, null);
    }

    public static void sendMonitorEventWithParams(String eventName, Map<String, String> params) {
        startSentryTransaction(eventName, params, "monitor");
    }

    public static void sendBusinessEvent(String eventName) {
        sendBusinessEventWithParams(eventName, null);
    }

    public static void sendBusinessEventWithParams(String eventName, Map<String, String> params){
        startSentryTransaction(eventName, params, "business.event");
    }

    /**
     * Each transaction is started and finished at once. It carries the elapsed app time both as a
     * string tag and as a millisecond measurement. Parameter values go through + "", so a null
     * value becomes the tag text "null".
     */
    public static void startSentryTransaction(String name, Map<String, String> params, String op) {
        try {
            ITransaction transaction = Sentry.startTransaction(name, op);
            transaction.setTag("app_tech_live_duration", ContextProvider.getElapsedMillis() + "");
            transaction.setMeasurement("app_tech_live_duration", ContextProvider.getElapsedMillis(), MeasurementUnit.Duration.MILLISECOND);
            if (!CollectionUtils.isEmpty(params)) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    transaction.setTag(entry.getKey(), entry.getValue() + "");
                }
            }
            transaction.finish(SpanStatus.OK);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * tickTok 事件统计
     */
    public static void trackTikTokEvent(EventName eventName, String trackUserMobile) {
        try {
            // SDK exceptions are passed to DevUtil.throwIfDebug instead of reaching the caller.
            TikTokBusinessSdk.trackTTEvent(eventName, trackUserMobile);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    /**
     * 相比 {@link #trackTikTokEvent} 参数更多
     */
    public static void trackTikTokContentEvent(TTContentsEvent ttContentsEvent) {
        try {
            TikTokBusinessSdk.trackTTEvent(ttContentsEvent);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    /**
     * The map returned by beforeTrack is merged into each sensor event; see addTrackCallback for
     * which keys can override it.
     */
    public interface TrackCallback {

        /**
         * 此方法在子线程 executor
         */
        @WorkerThread
        Map<String, String> beforeTrack();
    }

    /**
     * 神策特殊 track onSensorEvent 方法
     */
    public static void onSensorEvent(@NonNull Context context, @NonNull ISensorTrackEvent sensorTrackEvent,
                                     @Nullable JSONObject eventParamsJsonObject) {
        // All onSensorEvent overloads end in the four-argument version that takes a JSONObject.
        onSensorEvent(context, null, sensorTrackEvent, eventParamsJsonObject);
    }

    public static void onSensorEvent(@NonNull Context context, ISensorTrackEvent sensorTrackEvent, Map<String, String> eventParams) {
        onSensorEvent(context, null, sensorTrackEvent, eventParams);
    }

    public static void onSensorEvent(@NonNull Context context, @Nullable Fragment fragment, ISensorTrackEvent sensorTrackEvent) {
        // An empty map becomes a null JSON object, which adds no extra parameters.
        onSensorEvent(context, fragment, sensorTrackEvent, Collections.<String, String>emptyMap());
    }

    /**
     * Converts String values to JSON. An empty map passes null on.
     */
    public static void onSensorEvent(@NonNull Context context, @Nullable Fragment fragment, ISensorTrackEvent sensorTrackEvent, Map<String, String> eventParams) {
        try {
            JSONObject eventParamsJsonObject = null;
            if (!CollectionUtils.isEmpty(eventParams)) {
                eventParamsJsonObject = new JSONObject();
                for (Map.Entry<String, String> entry : eventParams.entrySet()) {
                    eventParamsJsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            onSensorEvent(context, fragment, sensorTrackEvent, eventParamsJsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Values are passed to JSONObject as they are, so numbers and booleans keep their JSON types
     * instead of becoming strings.
     */
    public static void onSensorEventWithObjectParams(@NonNull Context context, @Nullable Fragment fragment,
                                                     ISensorTrackEvent sensorTrackEvent, Map<String, Object> eventParams) {
        try {
            JSONObject eventParamsJsonObject = null;
            if (!CollectionUtils.isEmpty(eventParams)) {
                eventParamsJsonObject = new JSONObject();
                for (Map.Entry<String, Object> entry : eventParams.entrySet()) {
                    eventParamsJsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            onSensorEvent(context, fragment, sensorTrackEvent, eventParamsJsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    @Deprecated
    public static void onSensorEventWithParams(@NonNull Context context, @Nullable Fragment fragment, ISensorTrackEvent sensorTrackEvent, Map<String, String> eventParams) {
        // Forwards unchanged to onSensorEvent.
        onSensorEvent(context, fragment, sensorTrackEvent, eventParams);
    }

    /**
     * Skips MsAnalytics and sends straight to the sensor SDK. Unlike logAlmerixEvent, eventTime
     * and activity become sensor parameters here. Content support is on, but the content passed is
     * "", so no content JSON is parsed.
     */
    public static void onSensorEvent(@NonNull final Context context, @Nullable final Fragment fragment,
                                     final ISensorTrackEvent sensorTrackEvent, @Nullable JSONObject eventParamsJsonObject) {
        final long currentTimeMillis = System.currentTimeMillis();
        final Activity activity = GeneralUtil.getActivity(context);
        final String activityName = activity != null ? activity.getClass().getCanonicalName() : "";
        final String fragmentName = fragment != null ? fragment.getClass().getCanonicalName() : null;
        Schedulers.from(eventExecutor).scheduleDirect(() -> {
            try {
                JSONObject extraInfoJson = new JSONObject();
                extraInfoJson.put("eventTime", currentTimeMillis);
                if (!TextUtils.isEmpty(fragmentName)) {
                    extraInfoJson.put("elementFragment", fragmentName);
                }
                if (!TextUtils.isEmpty(activityName)) {
                    extraInfoJson.put("activity", activityName);
                }
                JSONObject componentParams = new JSONObject();
                // Caller parameters are merged first and the event's own fields second, so
                // track_sign and requirement_id override caller keys of the same name. Since the
                // result arrives as the extra parameters, it also overrides the fixed sensor
                // fields.
                fillJsonObject(extraInfoJson, eventParamsJsonObject);
                // A null from getTrackEventObj is ignored by fillJsonObject.
                fillJsonObject(extraInfoJson, sensorTrackEvent.getTrackEventObj());
                trackDataToSensors(sensorTrackEvent.getEventName(), componentParams,
                        userStatus, "", true, extraInfoJson);
            } catch (Exception ex) {
                DevUtil.throwIfDebug(ex);
            }
        });
    }

    /**
     * Supplies an event name and an optional JSON of its fields; createSensorTrackEvent builds one
     * from an id and a sign.
     */
    public interface ISensorTrackEvent {

        String getEventName();
        @Nullable
        JSONObject getTrackEventObj();
    }
}
