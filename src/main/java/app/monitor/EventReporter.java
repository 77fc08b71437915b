/*
 * Records named telemetry events for a session as files on disk. Callers share a lazily created
 * single instance. reportEventOnce uses the session's timestamp map to skip repeats. reportEvent
 * wraps a bare name in EventData. writeEvent turns that into JSON with timing fields and any extra
 * properties, and the base class writes it to the event directory.
 */
package app.monitor;

import aai.telemetry.TelemetryPayloadBuilder;
import aai.telemetry.datas.EventData;
import aai.telemetry.datas.SessionData;
import aai.telemetry.enums.MonitorType;

import ai.advance.common.utils.JsonUtils;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public class EventReporter extends TelemetryReporter {
    private static volatile EventReporter instance = null;

    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Times are measured at call time. With no start time, the relative time is 0. The detection
     * field appears only once an end time is set; for example, an end time of 1000 and a current
     * time of 1500 give 500.
     */
    private JSONObject buildEventJson(Map<String, Object> extraInfo, SessionData sessionData) {
        JSONObject result = new JSONObject();

        long relTime = sessionData.getStartTime() == null ? 0 :
                System.currentTimeMillis() - sessionData.getStartTime();
        JsonUtils.put(result, "relative_time_in_milli_seconds", relTime);

        if (sessionData.getEndTime() != null) {
            long detectionRelTime = System.currentTimeMillis() - sessionData.getEndTime();
            JsonUtils.put(result, "relative_detection_time_in_milli_seconds", detectionRelTime);
        }

        if (extraInfo != null) {
            for (Object key : extraInfo.keySet()) {
                JsonUtils.put(result, key.toString(), extraInfo.get(key));
            }
        }

        return result;
    }

    @Override
    MonitorType getMonitorType() {
        return MonitorType.EVENT;
    }

    /**
     * Checks and marks the name before writing, so a second call with the same name on the same
     * session writes nothing. A null name is ignored.
     */
    public void reportEventOnce(String name, SessionData sessionData, Context context) {
        if (name != null && sessionData.getTimestamp(name) == null) {
            sessionData.markIfAbsent(name);
            reportEvent(name, sessionData, context);
        }
    }

    /**
     * A null session writes nothing, and any exception while building or writing is swallowed, so
     * callers get no sign of failure. The lowercased event name is used both inside the payload
     * and as the file name prefix.
     */
    public void writeEvent(EventData eventData, SessionData sessionData, Context context) {
        if (sessionData != null) {
            try {
                String eventName = eventData.getName();
                Map<String, Object> extras = eventData.getProperties();
                JSONObject eventJson = buildEventJson(extras, sessionData);
                byte[] payload = TelemetryPayloadBuilder.buildSessionPayload(eventName.toLowerCase(), eventJson.toString(), sessionData);
                writeFile(eventName.toLowerCase(), payload, context);
            } catch (Exception ex) {
            }
        }
    }

    public void reportEvent(String eventName, SessionData sessionData, Context context) {
        EventData eventData = new EventData.Builder(eventName).build();
        writeEvent(eventData, sessionData, context);
    }
}
