package com.pingan.im.ui.activity;

import android.view.View;

/**
 * The title bar's default back button: hands the click to the activity's onBack().
 */
class BackClickListener implements View.OnClickListener {

    private final BaseTitleActivity activity;

    BackClickListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }
}
