package com.pingan.papd.ui.activities;

import android.os.Handler;
import android.os.Message;

/**
 * Posts to the question screen: a message asks to close the age list.
 */
final class PopupHandler extends Handler {
    private final QuestionActivity activity;

    PopupHandler(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissAgePopup();
    }
}
