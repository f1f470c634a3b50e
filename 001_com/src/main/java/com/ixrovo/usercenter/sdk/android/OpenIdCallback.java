package com.ixrovo.usercenter.sdk.android;

/**
 * Answer of an open-id request: the code (0: success), its text and the open id.
 */
public interface OpenIdCallback {
    void onSuccess(int resCode, String resMsg, String openId);
}
