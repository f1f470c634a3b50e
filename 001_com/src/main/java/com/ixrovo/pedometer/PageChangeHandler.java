package com.ixrovo.pedometer;

import android.support.v4.view.ViewPager;

/**
 * StepFragment's pager listener: the selected day becomes the current page and is shown with its
 * target.
 */
class PageChangeHandler implements ViewPager.OnPageChangeListener {
    private final StepFragment fragment;

    PageChangeHandler(StepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentIndex = position;
        fragment.showItem(position, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
