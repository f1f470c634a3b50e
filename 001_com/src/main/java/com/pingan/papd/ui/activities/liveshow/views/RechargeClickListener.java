package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;

/**
 * "Recharge" of the gift panel: opens the recharge through the panel's listener.
 */
class RechargeClickListener implements View.OnClickListener {
    private final GiftSendView view;

    RechargeClickListener(GiftSendView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onRecharge();
        }
    }
}
