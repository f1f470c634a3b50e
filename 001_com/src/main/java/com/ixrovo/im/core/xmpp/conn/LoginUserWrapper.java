package com.ixrovo.im.core.xmpp.conn;

import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.ServiceManager;

/**
 * The XMPP account of the logged-in app user: the user id with the user token as password.
 */
public class LoginUserWrapper {

    public static String getUserName() {
        return String.valueOf(ServiceManager.get().getUserInfoService().getUserId());
    }

    public static String getPassword() {
        return ServiceManager.get().getUserInfoService().getUserToken();
    }

    public static boolean isLoggedIn() {
        return ServiceManager.get().getUserInfoService().getUserId() > 0 && !TextUtils.isEmpty(getPassword());
    }
}
