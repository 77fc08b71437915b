/*
 * One tracking event: an event key, a numeric requirement id, a track sign and optional string
 * arguments.
 */
package com.lanvano.idnbaselib.model;

import androidx.annotation.Nullable;

import com.caldevio.android.browser.models.NoProguard;

import java.util.Map;

@NoProguard
public class H5SensorTrackBean {

    /**
     * args is stored as given, not copied, and it may be null.
     */
    public H5SensorTrackBean(String eventKey, int requirementId, String trackSign, Map<String, String> args) {
        this.eventKey = eventKey;
        this.requirementId = requirementId;
        this.trackSign = trackSign;
        this.args = args;
    }

    public String eventKey;
    public int requirementId;
    public String trackSign;

    /**
     * Callers must check for null before iterating over args.
     */
    @Nullable
    public Map<String, String> args;
}
