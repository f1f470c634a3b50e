package com.pingan.consultation.fragment.consult;

import android.os.Message;

import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

/**
 * Hands the presenters' results (posted on the fragment's no-leak handler) to the fragment.
 */
class ConsultHandlerCallback implements NoLeakHandler.HandlerCallback {
    private final BaseConsultFragment fragment;

    ConsultHandlerCallback(BaseConsultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.handleMessage(msg);
    }
}
