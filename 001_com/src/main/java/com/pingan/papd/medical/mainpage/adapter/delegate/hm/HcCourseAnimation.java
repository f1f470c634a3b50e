/*
 * Advances a ViewPager one page every 3 seconds and wraps from the last page to the first. Every
 * page selection, whether from the timer or the user, cancels whatever is pending and schedules
 * the next advance, so the 3-second wait restarts on each change. pauseAutoScroll only cancels.
 * stopAutoScroll(true) also drops the handler, and after that startAutoScroll does nothing.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hm;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.widgetutil.viewpager.ParentViewPager;

/**
 * ViewPager自动滚动工具类
 */

public class HcCourseAnimation {

    private ParentViewPager viewPager;
    private Handler handler = new Handler();

    /**
     * banner 轮播动画
     */
    public HcCourseAnimation(ParentViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, HcCourseAnimation.class);
                startAutoScroll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void startAutoScroll() {
        if (handler == null) { //退出即为null
            return;
        }

        // 切换后也要更新
        pauseAutoScroll();
        System.currentTimeMillis();

        Runnable autoRunnable = new Runnable() {
            public void run() {
                scrollToNext();
            }
        };

        handler.postDelayed(autoRunnable, 3000);
    }

    private void scrollToNext() {
        // Example: with 4 pages and index 3 current, next is 4, which wraps to 0. This relies on
        // an adapter having been set.
        int nextPosition = viewPager.getCurrentItem() + 1;
        if (nextPosition >= viewPager.getAdapter().getCount()) {
            nextPosition = 0;
        }
        viewPager.setCurrentItem(nextPosition, true);
    }

    public void pauseAutoScroll() {
        stopAutoScroll(false);
    }

    public void stopAutoScroll(boolean forceStop) {
        if (handler != null) {
            // A null token removes every callback and message queued on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        if (forceStop) {
            handler = null;
        }
    }
}
