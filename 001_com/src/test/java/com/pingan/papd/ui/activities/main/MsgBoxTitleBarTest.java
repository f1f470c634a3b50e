package com.pingan.papd.ui.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.modulemessage.ui.MessageSwitchTypeActivity;
import com.pingan.papd.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message box's title bar, the action bar's custom view: it shows the title, and a touch on
 * its settings icon opens the message settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxTitleBarTest {

    @Test
    public void theTitleBarShowsAndItsSettingsIconOpensTheMessageSettings() {
        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View bar = box.getSupportActionBar().getCustomView();
        TextView title = (TextView) bar.findViewById(R.id.title_bar_name);
        assertNotNull(title);
        assertEquals(box.getString(R.string.tab_mes), title.getText().toString());
        View settings = bar.findViewById(R.id.title_more_second_icon);
        assertTrue(settings.isShown() && settings.getWidth() > 0 && settings.getHeight() > 0);

        int[] at = new int[2];
        settings.getLocationInWindow(at);
        View window = box.getWindow().getDecorView();
        float x = at[0] + settings.getWidth() / 2f;
        float y = at[1] + settings.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MessageSwitchTypeActivity.class.getName(), started.getComponent().getClassName());
    }
}
