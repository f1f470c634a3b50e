package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;

/**
 * user.openIdLogin with channel QQ: signs in with the code the QQ sign-in gave; the callback
 * gets an Api_USER_LoginResp.
 */
public class TTUserQQLogin {

    public static void login(String code, JkCallback callback) {
        OpenIdLogin.login("QQ", code, callback);
    }
}
