package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixrovo.cameraphontopop.CameraPop;
import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The two trial screens: TestMainActivity's buttons show one orientation picture each;
 * TestActivity picks pictures from the album (up to 20) and shows each one picked.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialScreensTest {

    @Test
    public void orientationButtonsShowTheirPicture() {
        TestMainActivity screen = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        screen.findViewById(R.id.test_question_orientation_right).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.orientation_right).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.orientation_left).getVisibility());
        screen.findViewById(R.id.test_question_orientation_left).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.orientation_left).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.orientation_right).getVisibility());
    }

    @Test
    public void albumPicturesAreShown() throws Exception {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)).setup().get();
        LinearLayout parent = (LinearLayout) screen.findViewById(R.id.view_parent);
        screen.fun(parent);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // the chooser's second row is the album
        ((ViewGroup) popup.getContentView()).getChildAt(1).performClick();

        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        assertTrue(album.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        File picture = new File(screen.getCacheDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        for (int i = 0; i < 200 && parent.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, parent.getChildCount());
        assertEquals(CameraPop.REQUEST_ALBUM, album.requestCode);
    }
}
