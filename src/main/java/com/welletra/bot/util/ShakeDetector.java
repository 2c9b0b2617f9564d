package com.welletra.bot.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.welletra.bot.StringDecoder;

public class ShakeDetector implements SensorEventListener {
    public interface OnShakeListener {
        void onShake();
    }

    private long lastShakeTime = 0;

    private float lastX;
    private float lastY;
    private float lastZ;

    private SensorManager sensorManager = null;
    private OnShakeListener listener = null;

    public ShakeDetector(Context ctx) {
        sensorManager = (SensorManager) ctx.getSystemService(StringDecoder.decode(""));
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;

        if(sensorType == Sensor.TYPE_ACCELEROMETER) {
            float x = values[0];
            float y = values[1];
            float z = values[2];

            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;

            if(Math.abs(deltaX) > 14 || Math.abs(deltaY) > 14 || Math.abs(deltaZ) > 14) {
                long shakeTime = System.currentTimeMillis();

                if(shakeTime - lastShakeTime >= 2500) {
                    if(this.listener != null) {
                        this.listener.onShake();
                        this.lastShakeTime = System.currentTimeMillis();
                    }
                }
            }

            lastX = values[0];
            lastY = values[1];
            lastZ = values[2];
        }
    }
}
