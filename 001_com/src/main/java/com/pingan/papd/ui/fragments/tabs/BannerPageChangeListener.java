package com.pingan.papd.ui.fragments.tabs;

import android.support.v4.view.ViewPager;

/**
 * Moves the hall tab's banner indicator along with its pager.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    private final HallTabFragment fragment;

    BannerPageChangeListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.bannerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.bannerIndicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.bannerIndicator.onPageScrollStateChanged(state);
    }
}
