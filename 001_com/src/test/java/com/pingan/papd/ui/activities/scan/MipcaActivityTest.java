package com.pingan.papd.ui.activities.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.mine.AppSettingsActivity;
import com.pingan.papd.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The scan screen as the app opens it: with the camera granted, NavigationUtils starts
 * MipcaActivity; once its preview surface exists the camera (stand-in) opens and the capture
 * handler decodes preview frames. A frame holding a QR code with a pajk:// link goes through the
 * scheme router, which opens the linked page, and the scan screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MipcaActivityTest {

    @Test
    public void scanPageOpensTheCameraAndFollowsAScannedLink() throws WriterException {
        Application app = RuntimeEnvironment.application;
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // a phone on silent: the scanner loads no beep
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        NavigationUtils.openScanPage(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MipcaActivity.class.getName(), started.getComponent().getClassName());

        MipcaActivity scan = Robolectric.buildActivity(MipcaActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ll_button).getVisibility());

        SurfaceView preview = (SurfaceView) scan.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(scan.cameraManager.isOpen());
        assertTrue(scan.cameraManager.isPreviewing());
        assertNotNull(scan.captureHandler);

        // a preview frame: its luminance plane holds the QR code
        BitMatrix code = new QRCodeWriter().encode("pajk://setting_view_show", BarcodeFormat.QR_CODE, 240, 240);
        int width = code.getWidth();
        int height = code.getHeight();
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        scan.captureHandler.decode(frame, width, height);
        ShadowLooper.idleMainLooper();

        ShadowActivity shadow = Shadows.shadowOf(scan);
        Intent next = shadow.getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }
}
