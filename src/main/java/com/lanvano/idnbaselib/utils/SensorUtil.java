package com.lanvano.idnbaselib.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * @desc 传感器工具类
 * @desc 检测终端运动状态, X轴 Y轴 Z轴
 */
public class SensorUtil implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;

    public SensorUtil(Context context) {
        registerSensor(context);
    }

    /**
     * If the device has no sensor service or no accelerometer, nothing is registered and
     * yAxisValue stays 0.
     */
    private void registerSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 取默认的加速度传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                // 使用 NORMAL 采样频率
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[1] 为 Y 轴加速度
        yAxisValue = event.values[1];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 0 until the first sensor event arrives.
     */
    public float yAxisValue;

    /**
     * Gravity along Y (m/s^2) from which the phone counts as held upright.
     */
    private static final float VERTICAL_Y_AXIS_VALUE = 8f;

    /**
     * Upright when most of gravity (9.8) falls on the Y axis; false before any event arrives.
     */
    public boolean isVertical() {
        return yAxisValue >= VERTICAL_Y_AXIS_VALUE;
    }

    public void release() {
        if (sensorManager != null && sensor != null) {
            sensorManager.unregisterListener(this);
        }
    }
}
