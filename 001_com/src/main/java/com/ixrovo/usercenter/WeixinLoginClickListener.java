package com.ixrovo.usercenter;

import android.view.View;

/**
 * Signs in with WeChat from the other-logins pop-up.
 */
class WeixinLoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    WeixinLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginDialog.dismiss();
        activity.loginWithWeixin();
    }
}
