/*
 * Appends a relative time and the first sensor value for every event while registered. It has no
 * start/stop flag and no shouldSample throttle.
 */
package intl;

import android.content.Context;
import android.hardware.SensorEvent;
import android.os.SystemClock;

public class LightSensorCollector extends BaseSensorCollector {
    public LightSensorCollector(Context context, int sensorType, String sensorName, long timeOffset) {
        super(context, sensorType, sensorName, timeOffset);
    }
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.values.length < 1) return;
        // Converts the event's elapsed-realtime nanoseconds to wall-clock milliseconds, then
        // subtracts timeOffset.
        long eventTime = System.currentTimeMillis() + (sensorEvent.timestamp - SystemClock.elapsedRealtimeNanos())/1000000 - timeOffset;
        appendValue(eventTime);
        appendValue(sensorEvent.values[0]);
    }
}
