package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

/**
 * Answer of the SMS code request for binding a mobile number.
 */
public class Api_USER_SmsBindMobileResp {
    public boolean isRegistered;
    public boolean isBinded;
    public Api_USER_UpstreamSmsInfo upstreamSmsInfo;
}
