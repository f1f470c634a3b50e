package com.ixrovo.pedometer.coremodule.stepcore;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.ixrovo.pedometer.coremodule.IAIDLStepService;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.MotionDetectorManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A phone without a step counter chip: RemoteStepService counts steps from the accelerometer
 * through the active motion detector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccelerometerStepTest {

    @After
    public void tearDown() {
        if (MotionDetectorManager.getInstance() != null) {
            MotionDetectorManager.getInstance().release();
        }
    }

    @Test
    public void walkingOnTheAccelerometerIsCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);

        NewPedometer.getInstance().startStepService(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        ServiceController<RemoteStepService> controller = Robolectric.buildService(RemoteStepService.class, started).create().startCommand(0, 1);
        IAIDLStepService service = IAIDLStepService.Stub.asInterface(controller.get().onBind(started));
        assertEquals(1, MotionDetectorManager.getInstance().getCounterType());

        // 20 s of walking: 20 samples a second, about two steps a second, arriving as the phone's
        // wall clock runs (the detector anchors its sample times to it every 200 samples)
        long start = System.nanoTime();
        long wallStart = System.currentTimeMillis();
        for (int i = 0; i < 400; i++) {
            double t = i / 20.0;
            long wait = wallStart + (long) (t * 1000) - System.currentTimeMillis();
            if (wait > 0) {
                Thread.sleep(wait);
            }
            float z = (float) (9.8 + 4 * Math.sin(2 * Math.PI * 1.8 * t));
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0.3f, 0.5f, z})
                    .setTimestamp(start + (long) (t * 1e9)).build());
        }
        shadowOf(Looper.getMainLooper()).idle();
        int steps = service.queryStepCount();
        assertTrue("steps counted: " + steps, steps >= 25 && steps <= 40);
    }
}
