package com.pingan.consultation.activity;

import android.support.v4.view.ViewPager;

/**
 * The video-consult home's banner turned to another page: the description shows that banner's
 * summary.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainInquiryVideoActivity activity;

    BannerPageChangeListener(MainInquiryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.showBannerInfo(activity.bannerAdapter.getItem(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
