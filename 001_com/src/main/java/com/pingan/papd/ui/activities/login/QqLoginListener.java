package com.pingan.papd.ui.activities.login;

/** QQ's answer to the authorisation: the login screen signs in with its token. */
class QqLoginListener extends JKLoginActivity.QqAuthListener {
    private final JKLoginActivity activity;

    QqLoginListener(JKLoginActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onQqTokenReceived(org.json.JSONObject response) {
        activity.handleQqToken(response);
    }
}
