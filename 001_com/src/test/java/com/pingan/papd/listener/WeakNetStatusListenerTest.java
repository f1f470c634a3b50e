package com.pingan.papd.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * A weak network seen while the app is in the foreground is broadcast to the app
 * ("android.pajk.networkstatus.weak").
 */
@RunWith(RobolectricTestRunner.class)
public class WeakNetStatusListenerTest {

    @Test
    public void aWeakNetworkInTheForegroundIsBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        new WeakNetStatusListener(app).onNetworkStateChanged(true);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("android.pajk.networkstatus.weak", sent.get(0).getAction());
    }
}
