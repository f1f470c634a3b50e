package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_SmsBindMobileResp;

/**
 * user.getSmsPasswordWithBindMobile: sends an SMS code to the mobile number that is to be bound;
 * the callback gets an Api_USER_SmsBindMobileResp.
 */
public class TTUserGetSmsPasswordWithBindMobile {

    public static void execute(String mobile, String scenario, String channelType, JkCallback callback) {
        JkRequest request = new JkRequest.Builder()
                .setApiName("user.getSmsPasswordWithBindMobile")
                .addParam("mobile", mobile)
                .addParam("scenario", scenario)
                .addParam("channelType", channelType)
                .build();
        TypedRequest.send(request, Api_USER_SmsBindMobileResp.class, callback);
    }
}
