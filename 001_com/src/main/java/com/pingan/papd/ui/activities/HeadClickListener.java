package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The avatar of the info collection screen: opens the picture chooser.
 */
class HeadClickListener implements View.OnClickListener {
    private final UserInfoCollectActivity activity;

    HeadClickListener(UserInfoCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imageSelector.showPopup(v);
    }
}
