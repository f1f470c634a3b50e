package com.pingan.consultation.activity;

import android.view.View;

import com.pingan.papd.jigsaw.JigSawController;

/**
 * A tap on the video-consult home's banner: opens the page of the banner shown.
 */
class BannerClickListener implements View.OnClickListener {

    final MainInquiryVideoActivity activity;

    BannerClickListener(MainInquiryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bannerAdapter.getCount() == 0) {
            return;
        }
        JigSawController.openShowcase(activity, activity.bannerAdapter.getItem(activity.bannerPager.getCurrentItem()));
    }
}
