package com.ixrovo.reactnative.consult.kit.plugin.user;

import java.util.Map;

/**
 * The signed-in user as the host hands it to the consult kit (JKNUserInfoManager's constants).
 */
public class RNUserInfo {
    private final String userId;
    private final String userName;
    private final String userHeadIconKey;
    private final String userToken;
    private Map<String, Object> detailInfo;

    public RNUserInfo(String userId, String userName, String userHeadIconKey, String userToken) {
        this.userId = userId;
        this.userName = userName;
        this.userHeadIconKey = userHeadIconKey;
        this.userToken = userToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadIconKey() {
        return userHeadIconKey;
    }

    public String getUserToken() {
        return userToken;
    }

    public Map<String, Object> getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(Map<String, Object> detailInfo) {
        this.detailInfo = detailInfo;
    }
}
