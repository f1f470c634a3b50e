package com.pingan.papd.ui.activities.scan;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.pingan.papd.R;
import com.pingan.papd.start.PhoneCamera;
import com.pingan.papd.start.StartProgram;
import com.pingan.papd.ui.activities.mine.AppSettingsActivity;
import com.pingan.papd.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The scan screen as the app opens it: with the camera granted, NavigationUtils starts
 * MipcaActivity; once its preview surface exists the phone's back camera opens and the capture
 * handler decodes its preview frames, one after another while they hold no code. A frame holding
 * a QR code with a pajk:// link goes through the scheme router, which opens the linked page, and
 * the scan screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PhoneCamera.class, PhoneCamera.Surface.class})
public class MipcaActivityTest {

    @Test
    public void scanPageOpensTheCameraAndFollowsAScannedLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // a phone on silent: the scanner loads no beep
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        PhoneCamera.install();
        PhoneCamera.sees(StartProgram.codePicture(""));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        NavigationUtils.openScanPage(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MipcaActivity.class.getName(), started.getComponent().getClassName());

        MipcaActivity scan = Robolectric.buildActivity(MipcaActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ll_button).getVisibility());
        ShadowActivity shadow = Shadows.shadowOf(scan);

        // frames without a code: the screen stays and asks for the next
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertTrue(scan.cameraManager.isPreviewing());
        assertNull(shadow.getNextStartedActivity());
        assertFalse(scan.isFinishing());

        // the camera turns to a QR code of a link of the app
        PhoneCamera.sees(StartProgram.codePicture("pajk://setting_view_show"));
        Intent next = null;
        for (int i = 0; i < 10 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, MILLISECONDS);
            next = shadow.getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(AppSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }
}
