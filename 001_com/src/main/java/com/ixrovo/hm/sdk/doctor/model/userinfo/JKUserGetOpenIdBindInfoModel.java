package com.ixrovo.hm.sdk.doctor.model.userinfo;

import java.util.List;

/**
 * Answer of the gateway's open-id bind query: which sign-in channels (WeChat, Weibo, QQ, phone)
 * the user has bound, and the bound mobile number.
 */
public class JKUserGetOpenIdBindInfoModel {

    public static class Api_USER_ChannelBindInfo {
        public String channelType;
        public boolean isBinded;
    }

    public static class Api_USER_ChannelBindResp {
        public String mobile;
        public List<Api_USER_ChannelBindInfo> channelBindInfo;
    }
}
