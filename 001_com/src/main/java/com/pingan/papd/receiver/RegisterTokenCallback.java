package com.pingan.papd.receiver;

import android.content.Context;

import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.UserCenterCallback;
import com.lidroid.xutils.util.LogUtils;

/**
 * The answer to MiPushMsgReceiver's push token registration: a registered token is remembered so
 * that it is not sent again.
 */
class RegisterTokenCallback implements UserCenterCallback {

    private final MiPushMsgReceiver receiver;
    private final Context context;

    RegisterTokenCallback(MiPushMsgReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onSuccess(String uid, String mobileNo) {
        SharedPreferenceUtil.setRegisterApnsToken(context);
    }

    @Override
    public void onError(int errCode, String msg) {
        LogUtils.e("registerToken failed: " + errCode + " " + msg);
    }
}
