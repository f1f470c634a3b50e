package com.ixrovo.usercenter;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.ixrovo.usercenter.common.Constants;
import com.ixrovo.usercenter.data.api.UserCenterApi;
import com.ixrovo.usercenter.data.api.util.AccountPrefs;
import com.ixrovo.usercenter.data.api.util.ToastUtil;

import org.json.JSONObject;

/**
 * Answer of a password reset. On the verify-code screen the gateway accepted the code: the
 * password screen follows with the number and code. On the password screen the new password is
 * set: the number is kept for the next login and the redirect action (if any) opens.
 */
class ResetPasswordCallback implements UserCenterApi.Callback {
    private SetPasswordActivity passwordActivity;
    private String phoneNumber;
    private VerifyCodeInputActivity verifyActivity;

    ResetPasswordCallback(SetPasswordActivity activity, String phoneNumber) {
        this.passwordActivity = activity;
        this.phoneNumber = phoneNumber;
    }

    ResetPasswordCallback(VerifyCodeInputActivity activity) {
        this.verifyActivity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (verifyActivity != null) {
            verifyActivity.dismissProgress();
            Intent intent = new Intent(verifyActivity, SetPasswordActivity.class);
            intent.putExtra(Constants.KEY_ACTION, Constants.ACTION_RESET_PASSWORD);
            intent.putExtra(Constants.KEY_PHONE_NUMBER, verifyActivity.phoneNumber);
            intent.putExtra(Constants.KEY_VERIFY_CODE, verifyActivity.verifyCode);
            intent.putExtra(Constants.KEY_REDIRECT_ACTION, verifyActivity.successAction);
            verifyActivity.startActivity(intent);
            verifyActivity.finish();
            return;
        }
        AccountPrefs.savePhoneNumber(passwordActivity, phoneNumber);
        ToastUtil.show(passwordActivity, R.string.uc_pwd_reset_success);
        if (!TextUtils.isEmpty(passwordActivity.returnAction)) {
            passwordActivity.startActivity(new Intent(passwordActivity.returnAction));
        }
        passwordActivity.setResult(SetPasswordActivity.RESULT_OK);
        passwordActivity.finish();
    }

    @Override
    public void onError(int code, String message) {
        if (verifyActivity != null) {
            Message.obtain(verifyActivity.handler, 4097, message).sendToTarget();
        } else {
            Message.obtain(passwordActivity.handler, 1, message).sendToTarget();
        }
    }
}
