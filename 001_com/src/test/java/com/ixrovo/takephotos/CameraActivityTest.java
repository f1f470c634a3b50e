package com.ixrovo.takephotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.ixrovo.baselib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen: it opens the rear camera, enables the shutter once the preview runs, and a
 * press on the shutter saves the picture to the Uri it was given and opens the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    @Test
    public void takesAPictureAndShowsIt() {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.jpg");
        Uri uri = Uri.fromFile(target);
        Intent intent = CameraActivity.createIntent(RuntimeEnvironment.getApplication(), false, uri, null, 0);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.findViewById(R.id.cameraPhotograph).isEnabled());

        activity.findViewById(R.id.cameraPhotograph).performClick();

        assertTrue(target.exists());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ShowCameraResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(uri, started.getExtras().getParcelable("imageUri"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void okOnTheShownPictureHandsItsPathToTheListener() {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.jpg");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> paths = new ArrayList<>();
        ScanImageFragment fragment = new ScanImageFragment();
        fragment.setImage(Uri.fromFile(target), paths::add);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.getView().findViewById(R.id.ok_capture).performClick();

        assertEquals(1, paths.size());
        assertEquals(target.getPath(), paths.get(0));
    }
}
