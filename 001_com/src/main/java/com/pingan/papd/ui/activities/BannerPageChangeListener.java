package com.pingan.papd.ui.activities;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page index of the hall's banner pager and moves its indicator along.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    private final InterrogationHallActivity activity;

    BannerPageChangeListener(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.bannerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
        activity.bannerIndicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.bannerIndicator.onPageScrollStateChanged(state);
    }
}
