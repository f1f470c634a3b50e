package com.pingan.papd.ui.fragments.tabs;

import android.view.View;

/**
 * The join dialog's confirm button: closes it and joins the group.
 */
class JoinGroupConfirmListener implements View.OnClickListener {

    private final HallTabFragment fragment;

    JoinGroupConfirmListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.confirmDialog != null) {
            fragment.confirmDialog.dismiss();
        }
        HallTabFragment.joinGroup(fragment, fragment.groupId);
    }
}
