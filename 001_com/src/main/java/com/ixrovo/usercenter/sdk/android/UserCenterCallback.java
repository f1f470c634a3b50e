package com.ixrovo.usercenter.sdk.android;

/**
 * The answer of a user-center call.
 */
public interface UserCenterCallback {
    void onSuccess(String uid, String mobileNo);

    void onError(int errCode, String msg);
}
