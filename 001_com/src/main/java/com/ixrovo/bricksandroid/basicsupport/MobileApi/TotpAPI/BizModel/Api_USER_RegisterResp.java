package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

/**
 * The user a registration created: id, tokens, token lifetime; m_iCode: the code of the call.
 */
public class Api_USER_RegisterResp {
    public long uid;
    public String token;
    public String webToken;
    public long expire;
    public int m_iCode;
}
