package com.pingan.anydoor.sdk.module.login;

/**
 * Tells the SDK whether the host app's user is logged in: 1 logged in, 0 not.
 */
public interface IHostAPPLoginStatusListener {
    int getHostAPPLoginStatus();
}
