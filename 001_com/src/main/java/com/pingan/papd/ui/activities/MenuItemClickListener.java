package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The tag screen's complete button: sends the nickname, gender and invite code.
 */
class MenuItemClickListener implements View.OnClickListener {

    private final TagCollectionActivity activity;

    MenuItemClickListener(TagCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.collectUserInfo();
    }
}
