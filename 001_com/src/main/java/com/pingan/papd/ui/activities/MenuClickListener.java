package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The chat's title bar menu icon: drops the menu down under it.
 */
final class MenuClickListener implements View.OnClickListener {
    private final ImControlActivity activity;

    MenuClickListener(ImControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.menuPopup != null && activity.menuPopup.items.length > 0) {
            activity.menuPopup.parent.showAsDropDown(v);
        }
    }
}
