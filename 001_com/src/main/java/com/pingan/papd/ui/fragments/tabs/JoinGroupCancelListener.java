package com.pingan.papd.ui.fragments.tabs;

import android.view.View;

/**
 * The join dialog's cancel button: closes it.
 */
class JoinGroupCancelListener implements View.OnClickListener {

    private final HallTabFragment fragment;

    JoinGroupCancelListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.confirmDialog != null) {
            fragment.confirmDialog.dismiss();
        }
    }
}
