package com.ixrovo.usercenter;

/**
 * Answer of QQ's authorisation: signs in with its access token.
 */
class QqLoginListener extends LoginActivity.BaseUiListener {
    private final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void doComplete(org.json.JSONObject values) {
        activity.handleQqLoginResult(values);
    }
}
