package com.pingan.papd.ui.activities.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.papd.ui.activities.mine.AppSettingsActivity;
import com.pingan.papd.utils.NavigationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * A picture scanned on the scan screen: its title's "Scan photo" asks the phone's picker for a
 * picture; the picker (here the test) hands back a file of the phone's shared storage, which the
 * screen reads through the app's file provider and decodes. A code's link goes its way; a picture
 * without a code shows a toast and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MipcaActivityPictureTest {

    /** Each test is a new phone: the file provider forgets the storage folders of the last one (it keeps them in a static map). */
    @Before
    public void newPhone() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void pictureOfALinkOpensTheRoutedScreen() throws Exception {
        MipcaActivity scan = openScanPage();

        pick(scan, "pajk://setting_view_show");

        Intent next = Shadows.shadowOf(scan).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pictureOfALinkOfTheAppsDomainOpensItsWebPage() throws Exception {
        MipcaActivity scan = openScanPage();

        pick(scan, "https://api.app.example/health/news.html");

        Intent next = Shadows.shadowOf(scan).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pictureWithoutACodeShowsTheToastAndTheScreenStays() throws Exception {
        MipcaActivity scan = openScanPage();

        pick(scan, "");

        assertEquals(scan.getString(R.string.read_picture_QRCode_failed), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());
    }

    /** The scan screen as the home's scan icon opens it, the camera granted. */
    private static MipcaActivity openScanPage() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openScanPage(host);
        return Robolectric.buildActivity(MipcaActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** "Scan photo", then the picker's answer: a picture in the phone's Pictures folder, a QR code of the text (white without one). */
    private static void pick(MipcaActivity scan, String text) throws Exception {
        scan.findViewById(R.id.title_more_text).performClick();
        Intent asked = Shadows.shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, asked.getAction());
        assertEquals("image/*", asked.getType());

        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (!text.isEmpty()) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File picture = new File(dir, "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(scan).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowLooper.idleMainLooper();
    }
}
