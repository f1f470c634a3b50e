package com.ixrovo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Light sensor of the image detection: while registered it keeps the last ambient light reading
 * (lux), which the detector hands to its listener with each result.
 */
public class SensorManager implements SensorEventListener {
    private static SensorManager instance;

    private android.hardware.SensorManager systemManager;
    private float lux;

    public static synchronized SensorManager getInstance() {
        if (instance == null) {
            instance = new SensorManager();
        }
        return instance;
    }

    /** Starts listening to the light sensor; devices without one keep the last value. */
    public void register(Context context) {
        unregister();
        systemManager = (android.hardware.SensorManager) context.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
        if (systemManager == null) {
            return;
        }
        Sensor light = systemManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light != null) {
            systemManager.registerListener(this, light, android.hardware.SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregister() {
        if (systemManager != null) {
            systemManager.unregisterListener(this);
            systemManager = null;
        }
    }

    /** the last light reading in lux */
    public float getLux() {
        return lux;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            lux = event.values[0];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
