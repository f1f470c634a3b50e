package com.ixrovo.usercenter;

import android.view.View;

/**
 * The back icon of the verify-code screen closes it.
 */
class NavigationListener implements View.OnClickListener {
    private final VerifyCodeInputActivity activity;

    NavigationListener(VerifyCodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
