package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;

/**
 * user.openIdLogin with channel WEIBO: signs in with the code the WEIBO sign-in gave; the callback
 * gets an Api_USER_LoginResp.
 */
public class TTUserWeiboLogin {

    public static void login(String code, JkCallback callback) {
        OpenIdLogin.login("WEIBO", code, callback);
    }
}
