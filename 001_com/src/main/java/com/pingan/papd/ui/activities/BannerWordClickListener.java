package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The hall's banner text opens what its banner points at.
 */
class BannerWordClickListener implements View.OnClickListener {

    private final InterrogationHallActivity activity;

    BannerWordClickListener(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.wordBanners != null && activity.wordBanners.value.size() > 0) {
            InterrogationHallActivity.onBannerClick(activity, activity.wordBanners.value.get(0));
        }
    }
}
