package com.pingan.anydoor.sdk.module.login;

import com.pingan.anydoor.route.IModuleCallback;

/**
 * The host completes its user's profile and answers through the callback.
 */
public interface ICompUserInfoListener {
    void compUserInfo(String extParam, IModuleCallback callback);
}
