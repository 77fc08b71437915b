/*
 * Holds one session's id, start time, first-seen timestamps per stage, and key and iv byte arrays
 * obtained from AAITelemetryJNI. Stage timestamps are read and written only under a private lock.
 * copyOf produces a snapshot with cloned arrays and a copied timestamp map.
 */
package aai.telemetry.datas;

import aai.telemetry.AAITelemetryJNI;

import java.util.HashMap;

public class SessionData {
    public final byte[] key;
    public final byte[] iv;
    private final String sessionId;
    private final HashMap<String, Long> timestamps;
    private final Object lock = new Object();
    private Long startTime;
    private Long endTime;

    /**
     * Clones the arrays and copies the map under the source's lock, so later marks on either
     * object don't affect the other.
     */
    private SessionData(SessionData sessionData) {
        this.key = sessionData.key.clone();
        this.iv = sessionData.iv.clone();
        this.startTime = sessionData.startTime;
        this.sessionId = sessionData.sessionId;
        this.endTime = sessionData.endTime;
        synchronized (sessionData.lock) {
            this.timestamps = new HashMap<>(sessionData.timestamps);
        }
    }

    public static SessionData copyOf(SessionData sessionData) {
        SessionData clone = null;
        try {
            clone = new SessionData(sessionData);
        } catch (Exception e) {

        }
        // If copying throws, the original is returned; copyOf(null) therefore returns null.
        return clone != null ? clone : sessionData;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getTimestamp(String stage) {
        if (stage == null) return null;
        synchronized (lock) {
            return timestamps.get(stage);
        }
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Only the first call for a stage records a time, and later calls keep it.
     */
    public void markIfAbsent(String stage) {
        if (stage == null) return;
        synchronized (lock) {
            if (timestamps.containsKey(stage)) {
                return;
            }
            timestamps.put(stage, System.currentTimeMillis());
        }
    }

    public SessionData(String sessionId) {
        // AAITelemetryJNI.O0ooE receives the id before key and iv are fetched from O0 and O0o.
        AAITelemetryJNI.O0ooE(sessionId);
        this.sessionId = sessionId;
        this.key = AAITelemetryJNI.O0();
        this.iv = AAITelemetryJNI.O0o();
        this.timestamps = new HashMap<>();
        startTime = System.currentTimeMillis();
    }
}
