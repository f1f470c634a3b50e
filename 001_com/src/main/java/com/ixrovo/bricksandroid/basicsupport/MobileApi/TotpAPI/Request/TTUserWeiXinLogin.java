package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;

/**
 * user.openIdLogin with channel WEIXIN: signs in with the code the WEIXIN sign-in gave; the callback
 * gets an Api_USER_LoginResp.
 */
public class TTUserWeiXinLogin {

    public static void login(String code, JkCallback callback) {
        OpenIdLogin.login("WEIXIN", code, callback);
    }
}
