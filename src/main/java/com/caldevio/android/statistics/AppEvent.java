/*
 * Wraps one statistics event as a JSON object that callers change in place through the setters. It
 * is serialized through a small proxy that carries only the JSON text, and the proxy's readResolve
 * parses that text back into a new AppEvent, so the stored form is a single string rather than the
 * JSONObject graph.
 */
package com.caldevio.android.statistics;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前版本存储的事件对象
 */
public class AppEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final HashSet<String> knownEventNames = new HashSet<>();
    private final JSONObject jsonObject;

    /**
     * Java serialization calls this instead of writing the fields, so only the proxy holding the
     * JSON text enters the stream.
     */
    private Object writeReplace() {
        return new AppEvent.SerializationProxyV1(this.jsonObject.toString());
    }

    /**
     * Returns the field itself, so any put by the caller changes this event and what toString and
     * serialization later produce.
     */
    public JSONObject toJson() {
        return jsonObject;
    }

    /**
     * Any JSONException from put is caught and printed, so the call never throws, and the value
     * replaces any earlier "sequenceNumber" key.
     */
    public void setSequenceNumber(int sequenceNumber) {
        if (null != jsonObject) {
            try {
                jsonObject.put("sequenceNumber", sequenceNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The id that ActiveTrackManger gives each event it records.
     */
    public void setEventId(int eventId) {
        try {
            jsonObject.put("eventId", eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }

    /**
     * Used by the proxy during deserialization; malformed text throws JSONException, which
     * readResolve passes on, so reading the stream fails.
     */
    private AppEvent(String jsonString) throws JSONException {
        this.jsonObject = new JSONObject(jsonString);
    }

    public AppEvent(@NonNull JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    static class SerializationProxyV1 implements Serializable {
        /**
         * The proxy's own stream version id; changing it makes previously written streams fail to
         * read with InvalidClassException.
         */
        private static final long serialVersionUID = 20181101001L;
        private final String jsonString;

        private Object readResolve() throws JSONException {
            return new AppEvent(this.jsonString);
        }

        private SerializationProxyV1(String jsonString) {
            this.jsonString = jsonString;
        }
    }
}
