package com.pingan.papd.hmp.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The medical home's pull-to-refresh layout: a pull-up on a list at its end loads more only in a
 * mode with load-more and only when pulled past the footer, and refreshComplete() takes the footer
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class PtrAnimationFrameLayoutTest {

    private PtrAnimationFrameLayout layout;
    private RecyclerView list;
    private int loadMoreCalls;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        layout = new PtrAnimationFrameLayout(context);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        layout.addView(list);
        // as when the layout is inflated with its list inside
        layout.onFinishInflate();
        layout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMoreCalls++;
            }
        });
        layout.setAnimationEnabled(false);
        layout.setResistanceFooter(1);
        layout.setForceBackWhenComplete(true);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    private void pullUp(float distance) {
        long t = SystemClock.uptimeMillis();
        float y = 700;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, y, 0));
        // past the touch slop, then the pull itself
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 240, y - 30, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 240, y - 30 - distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 240, y - 30 - distance, 0));
    }

    @Test
    public void pullUpPastFooterLoadsMoreInBothModeAndCompleteTakesFooterBack() {
        layout.setMode(PtrAnimationFrameLayout.Mode.BOTH);
        int footerHeight = layout.getFooterView().getHeight();
        assertTrue(footerHeight > 0);

        pullUp(footerHeight * 2);

        assertEquals(1, loadMoreCalls);
        assertTrue(layout.isLoadingMore());
        assertEquals(-footerHeight, list.getTranslationY(), 0.5f);

        // no loading minimum to wait out: the footer goes back at once
        layout.setLoadingMinTime(0);
        layout.refreshComplete();

        assertFalse(layout.isLoadingMore());
        assertEquals(0, list.getTranslationY(), 0.01f);
    }

    @Test
    public void shortPullUpSlidesBackWithoutLoading() {
        layout.setMode(PtrAnimationFrameLayout.Mode.BOTH);

        pullUp(layout.getFooterView().getHeight() / 2);

        assertEquals(0, loadMoreCalls);
        assertFalse(layout.isLoadingMore());
        assertEquals(0, list.getTranslationY(), 0.01f);
    }

    @Test
    public void refreshOnlyModeNeverLoadsMore() {
        layout.setMode(PtrAnimationFrameLayout.Mode.REFRESH);

        pullUp(layout.getFooterView().getHeight() * 2);

        assertEquals(0, loadMoreCalls);
        assertEquals(0, list.getTranslationY(), 0.01f);
    }
}
