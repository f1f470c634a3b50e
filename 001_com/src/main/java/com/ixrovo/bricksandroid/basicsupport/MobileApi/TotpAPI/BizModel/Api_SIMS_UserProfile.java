package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

/**
 * A user's profile.
 */
public class Api_SIMS_UserProfile {
    public long userId;
    public String nick;
    public String name;
    public String imgUrl;
    public String gender;
    public long birthday;
    public String mobile;
}
