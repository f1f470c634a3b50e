package com.pingan.papd.receiver;

import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.UserCenterCallback;
import com.lidroid.xutils.util.LogUtils;

/**
 * The answer to RegistrationIdReceiver's push token registration: a registered token is
 * remembered so that it is not sent again.
 */
class RegisterCallback implements UserCenterCallback {

    private final RegistrationIdReceiver receiver;

    RegisterCallback(RegistrationIdReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(String uid, String mobileNo) {
        SharedPreferenceUtil.setRegisterApnsToken(receiver.context);
    }

    @Override
    public void onError(int errCode, String msg) {
        LogUtils.e("registerPushToken failed: " + errCode + " " + msg);
    }
}
