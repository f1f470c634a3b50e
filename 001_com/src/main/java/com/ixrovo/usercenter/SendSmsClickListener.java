package com.ixrovo.usercenter;

import android.content.DialogInterface;
import android.os.Message;

import com.ixrovo.usercenter.data.api.UserCenterApi;

import org.json.JSONObject;

/**
 * "Send SMS" of the no-code dialog: the phone sends the upstream SMS (the login screen first asks
 * the gateway for its number and text; the verify-code screen got them with its intent).
 */
class SendSmsClickListener implements DialogInterface.OnClickListener {
    private LoginActivity loginActivity;
    private VerifyCodeInputActivity verifyActivity;

    SendSmsClickListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    SendSmsClickListener(VerifyCodeInputActivity activity) {
        this.verifyActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (verifyActivity != null) {
            verifyActivity.sendVerifySms();
            return;
        }
        final LoginActivity activity = loginActivity;
        com.ixrovo.usercenter.sdk.android.UserCenterApi.getInstance(activity)
                .requestUpstreamSms(activity.requestedPhone, new UserCenterApi.Callback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        activity.smsAddress = data.optString("upstreamSmsPhoneNumber");
                        activity.smsBody = data.optString("smsContent");
                        activity.sendRegisterSms();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Message.obtain(activity.uiHandler, 4101).sendToTarget();
                    }
                });
    }
}
