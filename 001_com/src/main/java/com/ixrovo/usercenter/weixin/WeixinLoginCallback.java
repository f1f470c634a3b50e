package com.ixrovo.usercenter.weixin;

import android.widget.Toast;

import com.ixrovo.usercenter.R;
import com.ixrovo.usercenter.data.api.UserCenterApi;
import com.ixrovo.usercenter.sdk.android.login.LoginResultHandler;

import org.json.JSONObject;

/**
 * Answer of the sign-in with the WeChat code: the sign-in finishes, or the gateway's text is shown;
 * the WeChat entry closes either way.
 */
class WeixinLoginCallback implements UserCenterApi.Callback {
    private final BaseWXEntryActivity activity;

    WeixinLoginCallback(BaseWXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.dismissLoading();
        Toast.makeText(activity, R.string.login_success, Toast.LENGTH_SHORT).show();
        LoginResultHandler.onLoginSuccess(activity, String.valueOf(data.optLong("uid")));
    }

    @Override
    public void onError(int code, String message) {
        activity.dismissLoading();
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
