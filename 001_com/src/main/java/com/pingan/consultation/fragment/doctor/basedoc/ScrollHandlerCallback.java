package com.pingan.consultation.fragment.doctor.basedoc;

import android.os.Message;

import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

/**
 * Messages of a pager page's handler: any message asks the host to measure the scroll height
 * again (the page's content changed size).
 */
class ScrollHandlerCallback implements NoLeakHandler.HandlerCallback {
    private final BaseViewPagerFragment fragment;

    ScrollHandlerCallback(BaseViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.callback != null && fragment.isAdded()) {
            fragment.callback.resetScrollHeight();
        }
    }
}
