package com.pingan.papd.ui.fragments;

import android.support.v4.view.ViewPager;

import com.pingan.papd.R;

/** Marks the dot of NoviceGuideFragment's selected page and unmarks the others. */
class DotPageChangeListener implements ViewPager.OnPageChangeListener {
    private final NoviceGuideFragment fragment;
    private final DoctorPagerAdapter adapter;

    DotPageChangeListener(NoviceGuideFragment fragment, DoctorPagerAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.dots == null || position >= adapter.getCount()) {
            return;
        }
        for (int i = 0; i < fragment.dots.length; i++) {
            fragment.dots[i].setBackgroundResource(i == position ? R.drawable.status_dot_selected : R.drawable.status_dot_unselected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
