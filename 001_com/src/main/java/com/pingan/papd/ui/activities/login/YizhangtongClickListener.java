package com.pingan.papd.ui.activities.login;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.ixrovo.usercenter.sdk.android.UserCenterApi;
import com.ixrovo.usercenter.yizhangtong.YizhangtongLoginActivity;

import org.json.JSONObject;

/**
 * The one-account login button: asks the gateway for the address of its login page
 * (user.acquireYizhangRegisterUrl) and opens it.
 */
class YizhangtongClickListener implements View.OnClickListener {
    private final JKLoginActivity activity;

    YizhangtongClickListener(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserCenterApi.getInstance(activity).acquireYizhangtongUrl(new UserCenterApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                Intent intent = new Intent(activity, YizhangtongLoginActivity.class);
                intent.putExtra("com.ixrovo.usercenter.YizhangtongLoginActivity.EXTRA_URL", data.optString("value"));
                activity.startActivity(intent);
            }

            @Override
            public void onError(int code, String message) {
                Message.obtain(activity.handler, JKLoginActivity.MESSAGE_TOAST, 0, 0, message).sendToTarget();
            }
        });
    }
}
