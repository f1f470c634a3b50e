package com.pingan.views.pulltorefresh;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView layout() {
        PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /** Drags from y=100 to y=100+distance (up when negative) and releases. */
    private static void drag(PullToRefreshListView view, int distance) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0);
        view.dispatchTouchEvent(down);
        int step = distance > 0 ? 20 : -20;
        for (int d = step; Math.abs(d) <= Math.abs(distance); d += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.abs(d), MotionEvent.ACTION_MOVE, 100, 100 + d, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
    }

    @Test
    public void pullPastTheHeaderCallsTheListenerUntilRefreshCompletes() {
        PullToRefreshListView view = layout();
        final int[] calls = new int[1];
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                calls[0]++;
            }
        });

        drag(view, 600);
        assertEquals(1, calls[0]);
        assertTrue(view.isRefreshing());

        // a second pull while refreshing starts nothing
        drag(view, 600);
        assertEquals(1, calls[0]);

        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        assertEquals(PullToRefreshBase.State.RESET, view.getState());
    }

    @Test
    public void shortPullOrDisabledModeDoesNotRefresh() {
        PullToRefreshListView view = layout();
        final int[] calls = new int[1];
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                calls[0]++;
            }
        });
        drag(view, 40);
        assertEquals(0, calls[0]);
        assertFalse(view.isRefreshing());

        view.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(view, 600);
        assertEquals(0, calls[0]);
    }

    @Test
    public void pullFromEndCallsPullUpOfListener2() {
        PullToRefreshListView view = layout();
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        final String[] which = new String[1];
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                which[0] = "down";
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                which[0] = "up";
            }
        });
        drag(view, -600);
        assertEquals("up", which[0]);
    }
}
