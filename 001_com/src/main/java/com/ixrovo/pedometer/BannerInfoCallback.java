package com.ixrovo.pedometer;

import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.ixrovo.hm.sdk.android.listener.OnGetBannerInfosListener;

/**
 * The answer to StepFragment's banner request: message 4 with the banners (a failure shows none).
 */
class BannerInfoCallback implements OnGetBannerInfosListener {
    private final StepFragment fragment;

    BannerInfoCallback(StepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, BannerInfoList data, int code, String msg) {
        if (isSuccess) {
            fragment.handleMessage(Message.obtain(null, 4, data));
        }
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
