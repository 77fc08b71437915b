/*
 * Builds JSON payloads for event reports and passes each one to ReportLauncher.launch, along with
 * a category string, event type, status, elapsed time and optional timing data. Status is 0 for
 * success and -1 for failure. Elapsed time is SystemClock.elapsedRealtime minus a caller-supplied
 * start, so that start must come from the same clock. Every reporting method catches all
 * Throwables, so a reporting failure is never passed on to the caller.
 */
package com.telriren;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that hand event reports to {@link ReportLauncher}.
 */
public class EventReporter {

    /**
     * Sends the stack trace and the SecurityUtils flag, with status 0, zero elapsed time and no
     * timing object.
     */
    public static void reportError(String type, Throwable error) {
        try {
            JSONObject extra = new JSONObject();
            // A JSONException here still lets the report go out with whatever entries were added
            // before it.
            try {
                extra.put(unscramble("581f0d1a10", 36), Log.getStackTraceString(error));
                extra.put(unscramble("4f393a", 3),
                        SecurityUtils.isEnabled() ? 1L : 0L);
            } catch (JSONException e) {
                // whatever was added is still reported
            }
            ReportLauncher.launch(
                    unscramble("4e383e233021382324", 25),
                    type, 0, 0L, extra, null);
        } catch (Throwable t) {
            // never throw
        }
    }

    /**
     * reportData must not be null. If it is, the put throws, the catch swallows it and nothing is
     * launched. This method also adds an entry to the caller's object.
     */
    public static void reportResult(String type, boolean success, long startTime,
                                    JSONObject reportData, JSONObject timingData) {
        int status = success ? 0 : -1;
        try {
            reportData.put(unscramble("4f0b08", 49),
                    SecurityUtils.isEnabled() ? 1L : 0L);
            ReportLauncher.launch(
                    unscramble("454c56", 123),
                    type, status,
                    SystemClock.elapsedRealtime() - startTime,
                    reportData, timingData);
        } catch (Throwable t) {
            // never throw
        }
    }

    /** Reports a decision event for the given outcome. */
    public static void report(LoadOutcome outcome, long beginTime,
            boolean isDecision, long saveCache) {
        try {
            long cost = SystemClock.elapsedRealtime() - beginTime;
            String typeStr = isDecision
                    ? unscramble("583e2339080e3f3e", 8)
                    : unscramble("4a0c14091322241514", 34);
            JSONObject reportData = null;
            JSONObject timingData = null;
            int status = 0;
            if (outcome != null) {
                try {
                    TimingMarker gen = outcome.timing;
                    // A TimingMarker that isn't a PerformanceMonitor throws ClassCastException.
                    // The outer catch then leaves reportData null, and the event is sent without
                    // data.
                    PerformanceMonitor monitor = (PerformanceMonitor) (gen == null ? new PerformanceMonitor() : gen);
                    // Default to empty JSONObject if copying the defaults threw
                    try {
                        // The defaults are copied before wrapping them. If the copy throws, the
                        // report carries an empty object rather than none.
                        HashMap map = new HashMap<>(monitor.defaults);
                        reportData = new JSONObject(map);
                    } catch (Throwable e) {
                        PerformanceMonitor.unscramble("10190b15071f031f504113041919", 34);
                        reportData = new JSONObject();
                    }
                } catch (Throwable e) {
                    reportData = null;
                }
                // Timing data, error fields and the tag are only added when reportData exists.
                if (reportData != null) {
                    try {
                        TimingMarker gen = outcome.timing;
                        timingData = ((PerformanceMonitor) (gen == null ? new PerformanceMonitor() : gen))
                                .snapshot();
                        // A nonzero errorFlag marks the report failed (-1) and adds the error
                        // message, or "" when the message is null.
                        if (outcome.errorFlag != 0) {
                            status = -1;
                        }
                        if (!TextUtils.isEmpty(outcome.tag)) {
                            reportData.put(unscramble("492d", 17), outcome.tag);
                        }
                        if (outcome.errorFlag != 0) {
                            reportData.put(unscramble("465a50", 120),
                                    outcome.errorMessage != null ? outcome.errorMessage : "");
                        }
                        reportData.put(unscramble("4f2e2d", 20),
                                SecurityUtils.isEnabled() ? 1L : 0L);
                        // If snapshot() threw, timingData stays null and saveCache is not
                        // recorded.
                        timingData.put(unscramble("5c77697c", 93), saveCache);
                    } catch (Throwable e) {
                        // partial data is acceptable
                    }
                }
            }
            ReportLauncher.launch(unscramble("4c4251", 124),
                    typeStr, status, cost, reportData, timingData);
        } catch (Throwable t) {
            // never throw
        }
    }

    /** Decodes one obfuscated string literal (hex + xor + running xor). */
    public static String unscramble(final String hexInput, final int seed) {
        // Uses the same running-XOR scheme as the other decoders, but with key seed^0x3C and
        // first-byte mask 0x2B. Empty input returns "".
        try {
            final int byteCount = hexInput.length() / 2;
            final char[] hexChars = hexInput.toCharArray();
            final byte[] data = new byte[byteCount];
            for (int i = 0; i < byteCount; i++) {
                final int high = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                final int low = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }
            final byte key = (byte) (seed ^ 0x3C);
            data[0] = (byte) (data[0] ^ 0x2B);
            for (int i = 1; i < byteCount; i++) {
                data[i] = (byte) (data[i - 1] ^ data[i] ^ key);
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
