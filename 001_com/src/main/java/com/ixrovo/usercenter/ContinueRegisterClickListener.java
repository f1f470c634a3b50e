package com.ixrovo.usercenter;

import android.view.View;

/**
 * Registers the number anyway.
 */
class ContinueRegisterClickListener implements View.OnClickListener {
    private final UserExistedActivity activity;

    ContinueRegisterClickListener(UserExistedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.register();
    }
}
