package com.pingan.consultation.activity;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pull-down on the video-consult home: loads the banners and the doctor list again.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener {

    final MainInquiryVideoActivity activity;

    RefreshListener(MainInquiryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.requestHomeBanner(false);
        activity.requestDoctorList();
    }
}
