package com.pingan.anydoor.library.hfutils;

import android.Manifest;
import android.app.Activity;
import android.support.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runtime permission checks of the AnyDoor screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    @Test
    public void grantedCheckDoesNotKeepItsResultListener() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> successes = new ArrayList<>();
        final List<Integer> results = new ArrayList<>();

        PermissionUtil.checkPermission(activity, new String[] { Manifest.permission.CAMERA },
                PermissionUtil.CAPTUREACTIVITY_CAMERA_REQUEST_CODE, null, new PermissionUtil.ResultSuccessListener() {
                    @Override
                    public void success(int requestCode, String[] permissions) {
                        successes.add(requestCode);
                    }
                }, new PermissionUtil.RequestResultListener() {
                    @Override
                    public void result(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                        results.add(requestCode);
                    }
                });
        assertEquals(1, successes.size());

        // a later, unrelated request's answer
        PermissionUtil.handlePermissions(PermissionUtil.SMARTVOICE_GET_RECORD_AUDIO,
                new String[] { Manifest.permission.RECORD_AUDIO }, new int[] { -1 });
        assertTrue(results.isEmpty());
    }
}
