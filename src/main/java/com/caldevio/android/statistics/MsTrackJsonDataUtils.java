/*
 * Builds the standard JSON envelope for a tracked event and hands it to MsAnalyticsManager. The
 * envelope holds the event type, component id, event params, a millisecond timestamp and the
 * platform. Depending on the activity history record state, the previous page may be added to the
 * params, and an optional wrapper can change the finished object. Every entry point catches and
 * prints exceptions, so tracking errors never reach callers.
 */
package com.caldevio.android.statistics;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldevio.android.statistics.interfaces.JSONObjectWrapper;
import com.caldevio.android.statistics.models.ActivityHistoryRecordState;

import org.json.JSONException;
import org.json.JSONObject;

public class MsTrackJsonDataUtils {
    /**
     * Joins the two parts with a colon. For example, "btn_ok" and "com.app.MainActivity" give
     * "btn_ok:com.app.MainActivity", and if only the activity is empty the result is "btn_ok:". It
     * returns an empty string only when both parts are empty.
     */
    private static String buildComponentId(String componentId, String activity) {
        //只有componentId和activity同时为空时，才丢弃数据
        if (TextUtils.isEmpty(componentId) && TextUtils.isEmpty(activity)) {
            return "";
        }

        return componentId + ":" + activity;

    }

    private static JSONObject appendPrePageProperty(@Nullable JSONObject properties) throws JSONException {
        ActivityHistoryRecordState recordState = ActivityHistoryHelper.getInstance().getRecordState();
        // FORBIDDEN returns the params untouched, which can be null.
        if (recordState == ActivityHistoryRecordState.FORBIDDEN) {
            return properties;
        }

        // Creates params when the caller passed none, so page history is still attached.
        if (properties == null) {
            properties = new JSONObject();
        }
        String prePage = ActivityHistoryHelper.getInstance().getPrePage();
        // Only FROM_PAGE_FOR_CN also writes the flat prePage key. Every state except FORBIDDEN
        // writes the nested fromPage object.
        if (recordState == ActivityHistoryRecordState.FROM_PAGE_FOR_CN) {
            properties.put("prePage", prePage);
        }
        properties.put("fromPage", new JSONObject().put("page", prePage));

        return properties;
    }

    static void track(@NonNull final String eventType, @NonNull final JSONObject eventParams) {
        try {
            // optString returns an empty string for missing keys, so events that lack both fields
            // are dropped below.
            String componentId = buildComponentId(eventParams.optString("elementId"), eventParams.optString("activity"));
            if (!TextUtils.isEmpty(componentId)) {
                track(eventType, componentId, eventParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void track(@NonNull final String eventType, @NonNull final String componentId) {
        try {
            track(eventType, componentId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the caller's params object in place when page history is added.
     */
    public static void track(@NonNull final String eventType, @NonNull final String componentId, @Nullable final JSONObject eventParams) {
        track(eventType, componentId, eventParams, null);
    }

    public static void track(@NonNull final String eventType, @NonNull final String componentId, @Nullable final JSONObject eventParams, @Nullable JSONObjectWrapper<JSONObject> wrapper) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventType", eventType);
            jsonObject.put("componentId", componentId);
            jsonObject.put("eventParams", appendPrePageProperty(eventParams));
            jsonObject.put("eventTime", System.currentTimeMillis());
            jsonObject.put("platformType", "Android");

            // Runs after every standard field is set, so the wrapper receives the complete
            // envelope before it is queued.
            if (wrapper != null) {
                wrapper.wrap(jsonObject);
            }

            // Queued only if the manager is enabled; otherwise the event is dropped without
            // notice.
            MsAnalyticsManager.getInstance().trackEvent(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
