/*
 * Integrates gyroscope angular velocity into rotation angles and shifts registered views by a
 * bounded, interpolated offset. onSensorChanged multiplies each axis rate by the time since the
 * previous event, adds the result to angleX/Y/Z, and passes the Y angle in degrees as the
 * horizontal input and the X angle as the vertical input to every holder. Each holder keeps a
 * view's original position and a range on each side of it, and moves the view through translation
 * rather than layout position. resetTask zeroes the angles and reposts itself every 20 seconds on
 * the main thread.
 */
package com.lanvano.supertoolkit.sensortools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SensorAnimationUtil implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor gyroscope;
    /**
     * Zero means no event has been seen yet; the first event only records its timestamp.
     */
    private long lastTimestamp = 0;
    /**
     * Accumulated rotation in radians, since gyroscope rates are radians per second and dT is in
     * seconds.
     */
    private float angleX = 0;
    private float angleY = 0;
    private float angleZ = 0;

    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Once posted, it keeps rescheduling itself every 20 000 ms until it is removed from handler,
     * so the angles restart from zero at that interval.
     */
    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            angleX = 0;
            angleY = 0;
            angleZ = 0;
            handler.postDelayed(this,20*1000);
        }
    };

    public SensorAnimationUtil(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    private List<SensorAnimationHolder> holders = new ArrayList<>();

    public static class SensorAnimationHolder {
        public WeakReference<View> viewRef;
        private int originX;
        private int originY;
        private int minX;
        private int maxX;
        private int minY;
        private int maxY;
        /**
         * Degree magnitude at which the interpolator input reaches 1; larger inputs are ignored.
         */
        private int maxRange = 50;
        private BaseInterpolator interpolator = new AccelerateInterpolator();

        /**
         * The floats are pixel distances on either side of the view's left and top, read at
         * construction time and truncated to int; left 100 and 20.5 give an x range of 79 to 120.
         */
        public SensorAnimationHolder(View view, float screenDensityX, float screenDensityY) {
            if (view == null) {
                throw new RuntimeException("view can not be null!");
            }
            viewRef = new WeakReference<>(view);
            originX = view.getLeft();
            originY = view.getTop();
            minX = (int) (originX - screenDensityX);
            maxX = (int) (originX + screenDensityX);
            minY = (int) (originY - screenDensityY);
            maxY = (int) (originY + screenDensityY);
        }

        public SensorAnimationHolder(View view, int rangeX, int rangeY, BaseInterpolator interpolator) {
            if (view == null) {
                throw new RuntimeException("view can not be null!");
            }
            viewRef = new WeakReference<>(view);
            originX = view.getLeft();
            originY = view.getTop();
            this.minX = originX - rangeX;
            this.maxX = originX + rangeX;
            this.minY = originY - rangeY;
            this.maxY = originY + rangeY;
            this.interpolator = interpolator;
        }


        /**
         * Maps |degrees| / maxRange, from 0 to 1, through the interpolator; 25 with maxRange 50
         * gives input 0.5, which the default AccelerateInterpolator squares to 0.25.
         */
        private float interpolate(int radianTimes) {
            return interpolator.getInterpolation((float) Math.abs(radianTimes) / maxRange);
        }

        public void applyTranslationX(float radianTimes) {
            View view = viewRef.get();
            if (view != null) {
                // Beyond maxRange the view keeps its last translation instead of being clamped.
                if (Math.abs((int)radianTimes) > maxRange) {
                    return;
                }
                float progress = interpolate((int) radianTimes);
                int targetX;
                // A negative angle moves toward maxX and a positive or zero angle toward minX; -25
                // with range 40 and the default interpolator gives progress 0.25 and a translation
                // of +10.
                if (-(int) radianTimes > 0) {
                    targetX = originX + (int) ((maxX - originX) * progress);
                } else {
                    targetX = originX - (int) ((originX - minX) * progress);
                }
                view.setTranslationX(targetX - originX);

            }
        }

        public void applyTranslation(int radianTimesX, int radianTimesY) {
            applyTranslationX(radianTimesX);
            applyTranslationY(radianTimesY);
        }

        public void applyTranslationY(float radianTimes) {
            View view = viewRef.get();
            if (view != null) {
                if (Math.abs((int)radianTimes) > maxRange) {
                    return;
                }
                float progress = interpolate((int) radianTimes);
                int targetY;
                if (-(int) radianTimes > 0) {
                    targetY = originY + (int) ((maxY - originY) * progress);
                } else {
                    targetY = originY - (int) ((originY - minY) * progress);
                }
                view.setTranslationY(targetY - originY);

            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp != 0) {
            // Event timestamps are in nanoseconds, so 1e-9 converts the gap to seconds; a gap of
            // 20 000 000 ns gives dT 0.02.
            final float dT = (event.timestamp - lastTimestamp) * 1e-09F;
            // 将角速度积分得到旋转角度
            angleX += event.values[0] * dT;
            angleY += event.values[1] * dT;
            angleZ += event.values[2] * dT;
            for (SensorAnimationHolder holder : holders) {
                // The degrees are truncated to int before the holders see them.
                holder.applyTranslation((int) Math.toDegrees(angleY),(int) Math.toDegrees(angleX));
            }

        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


}
