package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

/**
 * A user as the gateway holds it.
 */
public class Api_USER_UserBO_New {
    public long userId;
    public String nick;
    public String mobile;
    public String imgUrl;
    public String channel;
    public String bitmap;
}
