package com.pingan.anydoor.sdk.module.login;

/**
 * Opens the SDK's own login page for a plugin.
 */
public interface IAnydoorLoginListener {
    void onCallbackLogin(int from);
}
