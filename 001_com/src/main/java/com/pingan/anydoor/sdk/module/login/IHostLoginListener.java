package com.pingan.anydoor.sdk.module.login;

/**
 * The host app logs its user in when a plugin asks for a login.
 */
public interface IHostLoginListener {
    void onCallbackLogin(int from);
}
