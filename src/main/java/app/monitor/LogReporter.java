/*
 * Records tagged log entries for a session as files. A lazily created single instance builds JSON
 * from the time elapsed since session start plus the log's extras. It combines that with the
 * session id and message into a timed payload and saves it through the base class into the log
 * directory. reportLogOnce writes a given tag at most once per session.
 */
package app.monitor;

import aai.telemetry.TelemetryPayloadBuilder;
import aai.telemetry.datas.LogData;
import aai.telemetry.datas.SessionData;
import aai.telemetry.enums.MonitorType;

import ai.advance.common.utils.JsonUtils;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public class LogReporter extends TelemetryReporter {
    private static volatile LogReporter instance = null;

    public static LogReporter getInstance() {
        if (instance == null) {
            synchronized (LogReporter.class) {
                if (instance == null) {
                    instance = new LogReporter();
                }
            }
        }
        return instance;
    }

    private JSONObject buildLogJson(Map<String, Object> extraInfo, SessionData sessionData) {
        JSONObject result = new JSONObject();

        // Unlike the event builder, this one leaves the relative time field out entirely when no
        // start time exists, rather than setting it to 0.
        if (sessionData.getStartTime() != null) {
            long relTime = System.currentTimeMillis() - sessionData.getStartTime();
            JsonUtils.put(result, "relative_time_in_milli_seconds", relTime);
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
        return MonitorType.LOG;
    }

    /**
     * The tag is lowercased for the payload, and the file writer lowercases it again for the name.
     * A null session skips the write, and exceptions are dropped silently.
     */
    public void writeLog(LogData logData, SessionData sessionData, Context context) {
        if (sessionData != null) {
            try {
                String tag = logData.getTag();
                Map<String, Object> extras = logData.getExtras();
                JSONObject logJson = buildLogJson(extras, sessionData);
                byte[] payload = TelemetryPayloadBuilder.buildTimedPayload(tag.toLowerCase(), logJson.toString(),
                        sessionData.getSessionId(), logData.getMessage());
                writeFile(tag, payload, context);
            } catch (Exception ex) {
            }
        }
    }

    public void reportLogOnce(String tag, SessionData sessionData, Context context) {
        if (tag != null && sessionData.getTimestamp(tag) == null) {
            sessionData.markIfAbsent(tag);
            LogData logData = new LogData.Builder(tag).build();
            writeLog(logData, sessionData, context);
        }
    }
}
