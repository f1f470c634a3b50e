package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

/**
 * Answer of binding an open id to the user.
 */
public class Api_USER_BindOpenIdResp {
    public boolean isSuccess;
    public boolean isBinded;
    public long userId;
}
