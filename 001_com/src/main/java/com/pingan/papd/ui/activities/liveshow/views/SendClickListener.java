package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;

/**
 * "Send" of the gift panel: gives the selected gift in the chosen count.
 */
class SendClickListener implements View.OnClickListener {
    private final GiftSendView view;

    SendClickListener(GiftSendView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onSend(view.giftAdapter.getSelectedGift(), view.getCount());
        }
    }
}
