package com.ixrovo.android.base.utility.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A runtime permission request as the app makes it: PermissionHelper.Builder starts the
 * permission screen, which asks the system and answers the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static class Result implements OnPermissionResultListener {
        String[] granted;
        String[] denied;

        @Override
        public void onAllGranted(String[] permissions) {
            granted = permissions;
        }

        @Override
        public void onDeined(String[] permissions) {
            denied = permissions;
        }
    }

    private Intent startRequest(Result result, String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        new PermissionHelper.Builder().permissions(permissions).start(app, result);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void grantedPermissionReachesTheListener() {
        Result result = new Result();
        Intent intent = startRequest(result, Manifest.permission.CAMERA);
        Activity screen = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(0x6D, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, result.granted);
        assertNull(result.denied);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deniedPermissionsAreTheOnesStillMissing() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Result result = new Result();
        Intent intent = startRequest(result, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity screen = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();

        screen.onRequestPermissionsResult(0x6D, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, result.denied);
        assertNull(result.granted);
    }

    @Test
    public void allHeldAnswersAtOnceWithoutAsking() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Result result = new Result();
        Intent intent = startRequest(result, Manifest.permission.CAMERA);
        Activity screen = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();

        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, result.granted);
        assertTrue(screen.isFinishing());
    }
}
