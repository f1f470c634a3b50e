package com.pingan.consultation.activity;

import android.os.Message;

import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

/** Messages of a question form's handler go to the form. */
class HandlerCallbackImpl implements NoLeakHandler.HandlerCallback {
    private final BaseQuestionViewActivity activity;

    HandlerCallbackImpl(BaseQuestionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
