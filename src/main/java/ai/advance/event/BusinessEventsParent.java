package ai.advance.event;

import android.content.Context;

import org.json.JSONObject;

/**
 * A business event: besides its data it records the SDK authentication around it and its result.
 */
public class BusinessEventsParent extends GuardianEvents {
    /**
     * True from logAuthStart until setAuthResult.
     */
    protected boolean authInProgress;

    public BusinessEventsParent(Context context, String bizType, String version) {
        super(context, bizType, version, "business");
    }

    /**
     * The detection logger's name for put.
     */
    public void putData(String key, Object value) {
        put(key, value);
    }

    public void setResult(boolean success, String failedReason) {
        put("success", success);
        put("failed_reason", failedReason);
    }

    public void logAuthStart() {
        authInProgress = true;
        put("auth_start_time", System.currentTimeMillis());
    }

    public void setAuthResult(boolean success, String failedReason) {
        authInProgress = false;
        put("auth_success", success);
        put("auth_failed_reason", success ? null : failedReason);
    }

    /**
     * The event built from the current data.
     */
    public JSONObject buildData() {
        return create(eventData);
    }

    /**
     * The text uploaded with the face data: the event built around the given result.
     */
    public String buildUploadBody(JSONObject result) {
        return create(result).toString();
    }
}
