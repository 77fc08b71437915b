package ai.advance.event;

import ai.advance.common.utils.JsonUtils;

import android.content.Context;

import org.json.JSONObject;

/**
 * Base of the SDK's events: a data object filled through put, wrapped on output in an envelope
 * with the event's type, business type, version and time, and its data under info.detail.
 */
public class GuardianEvents extends BaseInfo {
    protected final Context context;
    protected final String bizType;
    protected final String version;
    protected final String eventType;
    protected JSONObject eventData = new JSONObject();

    protected GuardianEvents(Context context, String bizType, String version, String eventType) {
        this.context = context;
        this.bizType = bizType;
        this.version = version;
        this.eventType = eventType;
    }

    /**
     * Puts a field into the event's data; a null value removes it.
     */
    public void put(String key, Object value) {
        JsonUtils.put(eventData, key, value);
    }

    /**
     * The whole event with the current data.
     */
    public JSONObject toJson() {
        return create(eventData);
    }

    /**
     * Wraps the given data in this event's envelope.
     */
    public JSONObject create(JSONObject data) {
        JSONObject info = new JSONObject();
        JsonUtils.put(info, "detail", data);
        JsonUtils.put(info, "mode", getMode());
        JsonUtils.put(info, "build_info", getBuildInfo());
        JsonUtils.put(info, "sdk_version", getVersionName());
        JsonUtils.put(info, "scene_code", getSceneCode());
        JsonUtils.put(info, "sub_scene_code", getSubSceneCode());
        JsonUtils.put(info, "source_code", getSourceCode());
        JsonUtils.put(info, "locale", getLocaleString());
        JSONObject event = new JSONObject();
        JsonUtils.put(event, "event_type", eventType);
        JsonUtils.put(event, "biz_type", bizType);
        JsonUtils.put(event, "version", version);
        JsonUtils.put(event, "package_name", context == null ? null : context.getPackageName());
        JsonUtils.put(event, "time", System.currentTimeMillis());
        JsonUtils.put(event, "info", info);
        return event;
    }

    protected String getMode() {
        return null;
    }

    protected String getBuildInfo() {
        return null;
    }

    protected String getVersionName() {
        return version;
    }

    protected String getSceneCode() {
        return null;
    }

    protected String getSubSceneCode() {
        return null;
    }

    protected String getSourceCode() {
        return null;
    }
}
