package com.ixrovo.usercenter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.ixrovo.usercenter.data.api.UserCenterApi;
import com.ixrovo.usercenter.yizhangtong.YizhangtongLoginActivity;

import org.json.JSONObject;

/**
 * The one-account login button: asks the gateway for the address of its login page
 * (user.acquireYizhangRegisterUrl) and opens it.
 */
class YizhangtongLoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    YizhangtongLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.ixrovo.usercenter.sdk.android.UserCenterApi.getInstance(activity).acquireYizhangtongUrl(new UserCenterApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                Intent intent = new Intent(activity, YizhangtongLoginActivity.class);
                intent.putExtra("com.ixrovo.usercenter.YizhangtongLoginActivity.EXTRA_URL", data.optString("value"));
                activity.startActivity(intent);
            }

            @Override
            public void onError(int code, String message) {
                Message.obtain(activity.uiHandler, 4099, message).sendToTarget();
            }
        });
    }
}
