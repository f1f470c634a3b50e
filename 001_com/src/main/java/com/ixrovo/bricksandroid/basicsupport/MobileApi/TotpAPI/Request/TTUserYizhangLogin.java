package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;

/**
 * user.openIdLogin with channel YIZHANG: signs in with the code the YIZHANG sign-in gave; the callback
 * gets an Api_USER_LoginResp.
 */
public class TTUserYizhangLogin {

    public static void login(String code, JkCallback callback) {
        OpenIdLogin.login("YIZHANG", code, callback);
    }
}
