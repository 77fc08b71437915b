/*
 * Builds the standard event JSON (type, component id, parameters, time, platform) and records it
 * through AlmerixAnalyticsManager. Before recording, the caller's parameters are annotated with
 * the page the user came from, as far as the current ActivityHistoryHelper record state allows. An
 * optional wrapper can then edit the whole event.
 */
package com.selberio.statistics;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selberio.statistics.interfaces.JSONObjectWrapper;
import com.selberio.statistics.models.ActivityHistoryRecordState;

import org.json.JSONException;
import org.json.JSONObject;

public class AlmerixTrackJsonDataUtils {
    /**
     * Changes the caller's object in place instead of copying it. Under FORBIDDEN the parameters
     * come back untouched, even when null; in every other state fromPage is added, and prePage is
     * added only under FROM_PAGE_FOR_CN.
     */
    private static JSONObject attachFromPage(@Nullable JSONObject properties) throws JSONException {
        ActivityHistoryRecordState recordState = ActivityHistoryHelper.getInstance().getRecordState();
        if (recordState == ActivityHistoryRecordState.FORBIDDEN) {
            return properties;
        }
        if (properties == null) {
            properties = new JSONObject();
        }
        String recentActivityCode = ActivityHistoryHelper.getInstance().getCurrentSpm();
        if (recordState == ActivityHistoryRecordState.FROM_PAGE_FOR_CN) {
            properties.put("prePage", recentActivityCode);
        }
        properties.put("fromPage", new JSONObject().put("page", recentActivityCode));
        return properties;
    }

    /**
     * Returns empty only when both parts are empty; with elementId "btn" and no activity the
     * result is "btn:".
     */
    private static String buildComponentId(String elementId, String activity){
        if(TextUtils.isEmpty(elementId) && TextUtils.isEmpty(activity)){
            return "";
        }
        return elementId + ":" + activity;
    }

    public static void trackEvent(@NonNull String eventName, @NonNull String componentId, @Nullable JSONObject eventProperties) {
        trackEventWithWrapper(eventName, componentId, eventProperties, null);
    }

    public static void trackEventWithWrapper(@NonNull String eventName, @NonNull String componentId, @Nullable JSONObject eventProperties, @Nullable JSONObjectWrapper<JSONObject> wrapper) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("eventType", eventName);
            eventData.put("componentId", componentId);
            // A null value here leaves eventParams out of the event, which happens when the
            // parameters are null and the record state is FORBIDDEN.
            eventData.put("eventParams", attachFromPage(eventProperties));
            eventData.put("eventTime", System.currentTimeMillis());
            eventData.put("platformType", "Android");

            // The wrapper runs after the standard fields are set, so it can add to or overwrite
            // any of them.
            if (wrapper != null) {
                wrapper.wrap(eventData);
            }
            // Recorded through recordEvent, so the event is dropped while the manager is disabled;
            // exceptions from here or from the wrapper are printed and swallowed.
            AlmerixAnalyticsManager.getInstance().recordEvent(eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void trackElementEvent(@NonNull String eventName, @NonNull JSONObject eventProperties){
        try{
            // optString yields an empty string for a missing key, so an event with neither
            // elementId nor activity is skipped.
            String componentId = buildComponentId(eventProperties.optString("elementId"), eventProperties.optString("activity"));
            if(!TextUtils.isEmpty(componentId)){
                trackEvent(eventName, componentId, eventProperties);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
