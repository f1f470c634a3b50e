package com.ixrovo.usercenter;

import android.view.View;

/**
 * Closes the other-logins pop-up when Weibo is chosen (the Weibo button then authorises).
 */
class WeiboLoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    WeiboLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginDialog.dismiss();
    }
}
