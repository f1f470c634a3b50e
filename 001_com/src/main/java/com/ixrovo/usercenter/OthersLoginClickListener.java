package com.ixrovo.usercenter;

import android.view.View;

/**
 * Opens the pop-up of the other logins (WeChat, QQ, Weibo).
 */
class OthersLoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    OthersLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoginDialog();
    }
}
