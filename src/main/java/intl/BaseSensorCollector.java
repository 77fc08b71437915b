/*
 * Registers itself at construction for the default sensor of a given type, with a 100 ms sampling
 * period. Subclasses override onSensorChanged and push numbers through appendValue into a shared
 * comma-separated text buffer. getValuesString later returns that buffer without its trailing
 * comma. unregister stops the listener and clears the buffer and throttle state.
 */
package intl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BaseSensorCollector implements SensorEventListener {
    public String sensorName = "sensor";
    protected SensorManager sensorManager;
    protected Sensor sensor = null;
    int maxSamples = 512; // 最大采样数
    protected int samplingPeriodUs = 100 * 1000; // 默认100ms
    protected Long lastEventTime = null;
    /**
     * Locale.ENGLISH keeps '.' as the decimal mark, so commas only ever separate values. The
     * pattern "#.###" keeps at most three decimals and drops trailing zeros, e.g. 9.80665 gives
     * "9.807" and 2.0 gives "2".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.ENGLISH));
    private int sampleCount;
    private StringBuilder valueBuilder;
    /**
     * Subtracted from event times by subclasses, so stored times are relative to this offset.
     */
    long timeOffset = 0;
    public BaseSensorCollector(Context context, int sensorType, String sensorName, long timeOffset) {
        registerSensor(context, sensorType, sensorName);
        this.timeOffset = timeOffset;
    }

    public String getSensorInfo() {
        return sensor == null ? "unavailable" : sensor.toString();
    }

    public void resetBuffer() {
        valueBuilder = new StringBuilder();
    }

    /**
     * Creates the buffer lazily if resetBuffer was never called. Once sampleCount passes
     * maxSamples, further values are silently discarded.
     */
    public synchronized void appendValue(float value) {
        if (sampleCount > maxSamples) return;
        if (valueBuilder == null) {
            valueBuilder = new StringBuilder();
        }
        valueBuilder.append(decimalFormat.format(value)).append(",");
        ++sampleCount;
    }

    /**
     * If the device has no default sensor of this type, or registration throws, sensor stays null
     * and getSensorInfo reports "unavailable".
     */
    protected void registerSensor(Context context, int sensorType, String sensorName) {
        this.sensorName = sensorName;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(sensorType);
        if (sensor != null) {
            try {
                sensorManager.registerListener(this, sensor, samplingPeriodUs);
            } catch (Exception e) {
                sensor = null;
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public boolean shouldSample(long timestamp) {
        // The threshold is 70% of the period in milliseconds. With the default 100,000 µs that is
        // 70 ms, so an event 60 ms after the last accepted one is rejected, while one at 80 ms is
        // accepted and becomes the new reference.
        if (lastEventTime == null || timestamp - lastEventTime > 0.7f * (samplingPeriodUs / 1000.0)) {
            lastEventTime = timestamp;
            return true;
        } else {
            return false;
        }
    }

    public String getValuesString() {
        // Returns the literal text "null" when no buffer exists yet.
        if (valueBuilder == null) return "null";
        String value = valueBuilder.toString();
        if (value.endsWith(",")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public void unregister() {
        try {
            if (sensor != null && sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        } catch (Exception ignore) {
        }
        // Clearing lastEventTime makes the first event after re-registration pass shouldSample.
        resetBuffer();
        lastEventTime = null;
    }
}
