package com.pingan.consultation.activity;

import android.os.Message;

import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

/** The quick question form's handler: each answer goes to the form. */
class QuestionHandlerCallback implements NoLeakHandler.HandlerCallback {
    private final QuestionImmediatelyV2Activity activity;

    QuestionHandlerCallback(QuestionImmediatelyV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
