package com.pingan.anydoor.sdk;

import com.pingan.anydoor.sdk.common.utils.SHASignUtils;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.anydoor.sdk.module.login.IHostAPPLoginStatusListener;
import com.pingan.anydoor.sdk.module.login.IHostLoginListener;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;

import java.util.HashMap;

/**
 * The host's entry to the SDK login: hands login data and listeners to ADLoginManager.
 */
public class PAAnydoorLogin {
    private static final PAAnydoorLogin INSTANCE = new PAAnydoorLogin();

    private PAAnydoorLogin() {
    }

    public static PAAnydoorLogin getInstance() {
        return INSTANCE;
    }

    /**
     * Login data that the host app got for its user.
     */
    public boolean setLoginInfo(LoginInfo loginInfo) {
        return ADLoginManager.getInstance().setLoginInfo(loginInfo, true);
    }

    /**
     * Login data that the SDK's own login got.
     */
    public boolean setRYMLoginInfo(LoginInfo loginInfo) {
        return ADLoginManager.getInstance().setLoginInfo(loginInfo, false);
    }

    public boolean clearLoginInfo() {
        return ADLoginManager.getInstance().clearLoginInfo();
    }

    public HashMap<String, String> getSSOSHA1(String ssoTicket, String ssoSignKey) {
        return SHASignUtils.getSSOSHA1(ssoTicket, ssoSignKey);
    }

    public void setHostLoginListener(IHostLoginListener listener) {
        ADLoginManager.getInstance().hostLoginListener = listener;
    }

    public void setHostAPPLoginSatusListener(IHostAPPLoginStatusListener listener) {
        ADLoginManager.getInstance().hostAPPLoginSatusListener = listener;
    }
}
