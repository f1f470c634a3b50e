package com.ixrovo.pedometer.coremodule.stepcore;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;

import com.ixrovo.pedometer.coremodule.IAIDLStepService;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfoPerHour;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBManager;
import com.ixrovo.pedometer.coremodule.newdata.NewSecurePrefUtil;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDataLoadUtil;
import com.ixrovo.pedometer.coremodule.util.AESUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Step counting as the app starts it (NewPedometer.startStepService): RemoteStepService counts the
 * step chip's readings against its baseline and keeps today's steps, which the app loads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteStepServiceTest {

    private static void sendStepCounter(SensorManager sensorManager, Sensor sensor, float value) {
        SensorEvent event = SensorEventBuilder.newBuilder(sensor, new float[]{value}).build();
        shadowOf(sensorManager).sendSensorEventToListeners(event);
    }

    @Test
    public void stepChipReadingsAreCountedAndStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(stepCounter);

        NewPedometer.getInstance().startStepService(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(RemoteStepService.class.getName(), started.getComponent().getClassName());

        ServiceController<RemoteStepService> controller = Robolectric.buildService(RemoteStepService.class, started).create().startCommand(0, 1);
        IAIDLStepService service = IAIDLStepService.Stub.asInterface(controller.get().onBind(started));

        // the first reading is the chip's baseline; each later one counts by its increase
        sendStepCounter(sensorManager, stepCounter, 1000);
        sendStepCounter(sensorManager, stepCounter, 1012);
        sendStepCounter(sensorManager, stepCounter, 2200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1200, service.queryStepCount());
        assertEquals(2200, NewSecurePrefUtil.getStepCountSensorValue(app));

        // crossing each hundred saves the hour's row in the step database (on a background task)
        List<WalkDataInfoPerHour> rows = null;
        for (int i = 0; i < 50 && (rows == null || rows.isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            rows = NewStepDBManager.loadWalkDataInfoPerHourAll(app, 0, System.currentTimeMillis() + 3600 * 1000L);
        }
        assertNotNull(rows);
        assertEquals(1200, rows.get(rows.size() - 1).stepCount);

        assertEquals(1200, (int) NewStepDataLoadUtil.getStepCountForDay(app, System.currentTimeMillis(), "get"));
    }

    @Test
    public void theStepNotificationIsPostedOnTheServicesChannel() throws Exception {
        // the user sees the step count notification while the service runs (Android 8+ needs its channel)
        Application app = RuntimeEnvironment.getApplication();
        NewPedometer.getInstance().startStepService(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        RemoteStepService service = Robolectric.buildService(RemoteStepService.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals("200001", shown.getChannelId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
    }

    @Test
    public void equalStepValuesDoNotEncryptAlike() throws Exception {
        String key = AESUtil.generateRandomKey();
        byte[] twoEqualBlocks = "1234567890123456123456789012345612345.0".getBytes();
        byte[] first = AESUtil.encrypt(twoEqualBlocks, key);
        assertFalse(Arrays.equals(Arrays.copyOfRange(first, 0, 16), Arrays.copyOfRange(first, 16, 32)));
        assertFalse(Arrays.equals(first, AESUtil.encrypt(twoEqualBlocks, key)));
        assertArrayEquals(twoEqualBlocks, AESUtil.decrypt(first, key));

        String hmKey = com.ixrovo.hm.sdk.android.util.AESUtil.initKey();
        byte[] hmData = com.ixrovo.hm.sdk.android.util.AESUtil.encrypt(twoEqualBlocks, hmKey);
        assertFalse(Arrays.equals(hmData, com.ixrovo.hm.sdk.android.util.AESUtil.encrypt(twoEqualBlocks, hmKey)));
        assertArrayEquals(twoEqualBlocks, com.ixrovo.hm.sdk.android.util.AESUtil.decrypt(hmData, hmKey));
    }

    @Test
    public void onlyTheAppsOwnStopBroadcastStopsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        RemoteStepService service = Robolectric.buildService(RemoteStepService.class,
                new Intent(app, RemoteStepService.class)).create().get();

        app.createPackageContext("com.example.other", 0).sendBroadcast(new Intent("action_notify_service_stopself"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(service).isStoppedBySelf());

        app.sendBroadcast(new Intent("action_notify_service_stopself"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
