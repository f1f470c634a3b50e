package com.ixrovo.usercenter.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The scroll view of the mine page: dragged up past the bottom it follows the finger at a third
 * of the distance and springs back to its place on release.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpringScrollViewTest {

    private static MotionEvent event(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, y, 0);
    }

    @Test
    public void dragPastTheBottomFollowsAThirdAndSpringsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpringScrollView view = new SpringScrollView(activity, null);
        View content = new View(activity);
        content.setMinimumHeight(2000);
        view.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 500);
        view.scrollTo(0, 1500);

        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 600));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 510));
        assertEquals(-30f, view.getTranslationY(), 0.01f);

        view.onTouchEvent(event(MotionEvent.ACTION_UP, 510));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0f, view.getTranslationY(), 0.5f);
    }
}
