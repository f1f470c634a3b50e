package com.pingan.papd.jigsaw;

import android.view.View;

/**
 * Tap on the enterprise widget: loads its page again.
 */
class EnterpriseUserClickListener implements View.OnClickListener {
    private final EnterpriseUserView view;

    EnterpriseUserClickListener(EnterpriseUserView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.startLoading(v.getContext());
    }
}
