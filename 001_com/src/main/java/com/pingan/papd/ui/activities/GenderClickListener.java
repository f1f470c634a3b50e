package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The gender switch of the info collection screen: each tap turns male on or off.
 */
class GenderClickListener implements View.OnClickListener {
    private final UserInfoCollectActivity activity;

    GenderClickListener(UserInfoCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isMale = !activity.isMale;
        v.setSelected(activity.isMale);
    }
}
