package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

/**
 * Where the user sends an SMS to sign in (number and text).
 */
public class Api_USER_UpstreamSmsInfo {
    public String upstreamSmsPhoneNumber;
    public String smsContent;
}
