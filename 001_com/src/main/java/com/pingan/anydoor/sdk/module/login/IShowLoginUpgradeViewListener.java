package com.pingan.anydoor.sdk.module.login;

/**
 * Shows the host's account-upgrade page.
 */
public interface IShowLoginUpgradeViewListener {
    void setUpgradeLogin();
}
