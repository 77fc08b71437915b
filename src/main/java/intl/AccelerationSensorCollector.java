/*
 * Records three-axis readings as time-stamped samples and raises a motion callback when any axis
 * passes a configured threshold. The callback check runs on every event. Buffering into the
 * inherited text buffer happens only between startDetection and stopDetection, and is throttled by
 * shouldSample. Each accepted event appends four values: a relative time, then x, y and z.
 */
package intl;

import app.liveness.capture.LivenessSettings;

import android.content.Context;
import android.hardware.SensorEvent;
import android.os.SystemClock;

public class AccelerationSensorCollector extends BaseSensorCollector {
    boolean active = false;
    private MotionListener listener;
    public AccelerationSensorCollector(Context context, int sensorType, String sensorName, long timeOffset) {
        super(context, sensorType, sensorName, timeOffset);
        // The limit counts appended values, not events, so it covers about 512 events of four
        // values each.
        maxSamples = 2048;
    }

    public void stopDetection() {
        active = false;
    }

    public void setMotionListener(MotionListener listener) {
        this.listener = listener;
    }
    public void startDetection() {
        active = true;
        // Starting detection replaces the buffer, so values from an earlier run are dropped.
        resetBuffer();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Events with fewer than three values are ignored before any array index is read.
        if (sensorEvent.values.length < 3) return;
        float[] motionScale = LivenessSettings.getScaleFactors();
        if (motionScale == null) {
            return;
        }
        // The motion check runs even while inactive, but only when sensorName is "acceleration". A
        // subclass registered under another name never triggers onMotion.
        if ("acceleration".equals(sensorName) && listener != null &&
                (Math.abs(sensorEvent.values[0]) > motionScale[0] || Math.abs(sensorEvent.values[1]) > motionScale[1] || Math.abs(sensorEvent.values[2]) > motionScale[2])) {
            listener.onMotion();
        }
        if (!active) return;
        // Converts the event timestamp, in nanoseconds on the elapsed-realtime clock, to
        // wall-clock milliseconds. For example, an event 5,000,000 ns older than now maps to the
        // current time minus 5 ms.
        long currentTime = System.currentTimeMillis() + (sensorEvent.timestamp - SystemClock.elapsedRealtimeNanos()) / 1000000;
        if (!shouldSample(currentTime)) return;
        appendValue(currentTime - timeOffset);
        appendValue(sensorEvent.values[0]);
        appendValue(sensorEvent.values[1]);
        appendValue(sensorEvent.values[2]);
    }
    public interface MotionListener {
        void onMotion();
    }
}
