package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;

/**
 * The count of the gift panel: opens the choice of counts next to it.
 */
class CountClickListener implements View.OnClickListener {
    private final GiftSendView view;

    CountClickListener(GiftSendView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onCountClick(v);
        }
    }
}
