package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;

/**
 * Sign-in with an open-id channel's code: user.openIdLogin; a user who signed in is kept by the
 * caller (MobileApiConfig.saveLoginModel).
 */
class OpenIdLogin {

    static void login(String channelType, String code, JkCallback callback) {
        JkRequest request = new JkRequest.Builder()
                .setApiName("user.openIdLogin")
                .addParam("channelType", channelType)
                .addParam("code", code)
                .setSecurityType(JkRequest.SECURITY_NONE)
                .build();
        TypedRequest.send(request, Api_USER_LoginResp.class, callback);
    }
}
