package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;

/**
 * The retry text of the gift panel (no gifts loaded): loads the gifts again.
 */
class EmptyRetryClickListener implements View.OnClickListener {
    private final GiftSendView view;

    EmptyRetryClickListener(GiftSendView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onRetry();
        }
    }
}
