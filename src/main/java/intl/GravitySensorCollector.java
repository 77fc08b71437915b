/*
 * Acceleration collector bound to the gravity sensor. It also tracks the latest y-axis value and
 * the highest seen.
 */
package intl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class GravitySensorCollector extends AccelerationSensorCollector {
    public GravitySensorCollector(Context context, long timeOffset) {
        // The name "gravity" means the inherited motion callback never fires for this collector.
        super(context, Sensor.TYPE_GRAVITY, "gravity", timeOffset);
    }
    private long lastUpdateTime;
    private float maxValue;
    private float lastValue;

    @Override
    public void startDetection() {
        active = true;
        resetBuffer();
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        super.onSensorChanged(sensorEvent);
        lastValue = sensorEvent.values[1];
        // maxValue starts at 0, so it changes only once some y value exceeds 0.
        if (lastValue > maxValue) {
            maxValue = lastValue;
        }
    }
}
