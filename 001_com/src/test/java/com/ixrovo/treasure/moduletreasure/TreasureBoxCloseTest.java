package com.ixrovo.treasure.moduletreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pingan.papd.utils.SchemeUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A treasure box as the scheme handler opens it (pajk://global_h5_treasurebox): a finger's tap on
 * the close icon under the box closes the box's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxCloseTest {

    @Test
    public void aTapOnTheCloseIconClosesTheBox() {
        String box = "{\"pageId\":\"walk\",\"boxInfo\":{\"boxId\":77,\"boxType\":\"GOLD\"}}";
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SchemeUtil.executeScheme(null, page, "pajk://global_h5_treasurebox?content=" + Uri.encode(box)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(TreasureDialogActivity.class.getName(), started.getComponent().getClassName());

        TreasureDialogActivity dialog = Robolectric.buildActivity(TreasureDialogActivity.class, started).setup().get();
        View close = dialog.findViewById(R.id.treasure_close_id);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        float x = at[0] + close.getWidth() / 2f;
        float y = at[1] + close.getHeight() / 2f;
        View window = dialog.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(dialog.isFinishing());
    }
}
