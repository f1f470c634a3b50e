package com.ixrovo.pedometer.coremodule.stepcore;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's side of the step service: NewPedometer.connect binds RemoteStepService, registers its
 * callback on the service's binder, and hands each count the service reports to its step
 * listeners. Robolectric runs no service for bindService, it connects with the binder set for the
 * component (none unless set), so the test gives it the binder the service's onBind returns, as
 * the system does. A bare Application is used: the app's own start binds once already (without a
 * binder under Robolectric), and NewPedometer keeps one binding per process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewPedometerConnectTest {

    @Test
    public void stepsCountedByTheServiceReachTheAppsListener() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(stepCounter);

        Intent intent = new Intent(app, RemoteStepService.class);
        RemoteStepService service = Robolectric.buildService(RemoteStepService.class, intent).create().startCommand(0, 1).get();
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteStepService.class), binder);

        final List<Integer> steps = new ArrayList<>();
        NewPedometer.OnStepListener listener = new NewPedometer.OnStepListener() {
            @Override
            public void onStep(int step, float speed, float calories, long aliveTime, float distance) {
                steps.add(step);
            }
        };
        NewPedometer.getInstance().addOnStepListener(listener);
        try {
            NewPedometer.getInstance().connect(app);
            shadowOf(Looper.getMainLooper()).idle();
            // on connecting, the service's current count is handed on
            assertEquals(Integer.valueOf(0), steps.get(steps.size() - 1));

            // the first reading is the chip's baseline, the next counts by its increase
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[]{500}).build());
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[]{537}).build());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Integer.valueOf(37), steps.get(steps.size() - 1));
        } finally {
            NewPedometer.getInstance().removeOnStepListener(listener);
            NewPedometer.getInstance().disconnect(app);
        }
    }

    @Test
    public void onlyTheAppsOwnTimeCheckBroadcastReachesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NewPedometer.getInstance().connect(app);
        try {
            // without a network the time check answers "action_time_check_no_network"
            app.createPackageContext("com.example.other", 0).sendBroadcast(new Intent("action_time_check_mainproc"));
            app.sendBroadcast(new Intent("action_time_check_mainproc"));
            shadowOf(Looper.getMainLooper()).idle();
            int answers = 0;
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                answers += "action_time_check_no_network".equals(sent.getAction()) ? 1 : 0;
            }
            assertEquals(1, answers);
        } finally {
            NewPedometer.getInstance().disconnect(app);
        }
    }
}
