package com.ixrovo.hm.sdk.doctor.model.userinfo;

import java.util.List;

/**
 * Answer of the gateway method "user.getOpenIdBindInfo": the login channels (WEIXIN, WEIBO, QQ,
 * MOBILE) and whether the user has bound each, with the bound mobile number.
 */
public class JKUserGetOpenIdBindInfoModel {

    public static class Api_USER_ChannelBindResp {
        public List<Api_USER_ChannelBindInfo> channelBindInfo;
        public String mobile;
    }

    public static class Api_USER_ChannelBindInfo {
        public String channelType;
        public boolean isBinded;
    }
}
