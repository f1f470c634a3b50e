package com.pingan.papd.ui.activities;

import android.view.View;

import com.pingan.papd.ui.views.ScrollChangeView;

/**
 * Title bar of FamousDoctorsDetailActivity while its page scrolls: once the page has scrolled, the
 * bar with the doctor's name and its own back button replaces the floating back button; at the top
 * the floating back button comes back.
 */
class FamousDoctorScrollListener implements ScrollChangeView.OnScrollListener {

    private final FamousDoctorsDetailActivity activity;

    FamousDoctorScrollListener(FamousDoctorsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        boolean scrolled = y > 0;
        activity.actionBarNameLayout.setVisibility(scrolled ? View.VISIBLE : View.GONE);
        activity.backLayout.setVisibility(scrolled ? View.GONE : View.VISIBLE);
    }
}
