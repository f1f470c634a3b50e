package com.pingan.papd.ui.activities;

import android.os.Message;

import com.pingan.papd.msgcenter.callback.MessageCallback;

/**
 * The older home's listener at the message center: a new unread count (message 525, the count in
 * arg1) updates the message tab's badge.
 */
class MainMsgCallBack extends MessageCallback.Stub {
    private final MainActivityNew activity;

    MainMsgCallBack(MainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 525) {
            final int count = msg.arg1;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showNewMsgCount(count);
                }
            });
        }
    }
}
