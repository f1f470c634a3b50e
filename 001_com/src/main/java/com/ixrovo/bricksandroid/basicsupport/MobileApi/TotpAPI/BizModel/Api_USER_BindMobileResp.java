package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

/**
 * Answer of binding a mobile number to the user.
 */
public class Api_USER_BindMobileResp {
    public boolean success;
    public String mergeTicket;
}
