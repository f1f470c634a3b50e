package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;

/**
 * Closes the gift panel.
 */
class CloseClickListener implements View.OnClickListener {
    private final GiftSendView view;

    CloseClickListener(GiftSendView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onClose();
        }
    }
}
