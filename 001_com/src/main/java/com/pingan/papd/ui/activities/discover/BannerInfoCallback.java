package com.pingan.papd.ui.activities.discover;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * The answer to the health square's banners-and-posts request: closes the loading dialog the
 * request opened; a failure shows the network error with a retry.
 */
class BannerInfoCallback implements OnResponseListener<Object> {

    private final CopyOfHealthSquareActivity activity;

    BannerInfoCallback(CopyOfHealthSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        activity.hideLoadingDialog();
        if (!isSuccess) {
            activity.showNetWorkError(0, new NetErrorRetryListener(activity));
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        activity.hideLoadingDialog();
        activity.showNetWorkError(0, new NetErrorRetryListener(activity));
    }
}
