package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

/**
 * The user a login signed in: id, tokens, token lifetime; m_iCode: the code of the call.
 */
public class Api_USER_LoginResp {
    public long uid;
    public String token;
    public String webToken;
    public long expire;
    public boolean newlyReg;
    public String mergeTicket;
    public int m_iCode;
}
