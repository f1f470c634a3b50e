package com.pingan.papd.ui.fragments;

import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.util.LogUtil;

/**
 * The ask screen's handler: message 12 reports a doctor card that carries no doctor id.
 */
class AskPanelHandler extends Handler {

    private final AskFragment fragment;

    AskPanelHandler(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 12) {
            LogUtil.d("AskFragment", "card without doctor: " + msg.obj);
        }
    }
}
