package com.pingan.papd.ui.fragments;

import android.os.Handler;
import android.os.Message;

/**
 * Starts the second pulse, on the right icon, when the delayed message arrives after the first.
 */
class AskPulseHandler extends Handler {

    private static final int CHANGE_PANEL_TYPE = 546;

    private final AskFragment fragment;

    AskPulseHandler(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == CHANGE_PANEL_TYPE && fragment.pulseAnimSetB != null && fragment.pulseIconRight != null) {
            fragment.pulseIconRight.startAnimation(fragment.pulseAnimSetB);
        }
    }
}
