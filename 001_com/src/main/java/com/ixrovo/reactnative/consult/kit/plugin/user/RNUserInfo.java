package com.ixrovo.reactnative.consult.kit.plugin.user;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user as the host hands it to the consult kit. The mobile number travels in the
 * detail info.
 */
public class RNUserInfo {
    private final String userId;
    private final String userName;
    private final String userHeadIconKey;
    private String userToken;
    private final Map<String, Object> detailInfo = new HashMap<>();

    public RNUserInfo(String userId, String userName, String userHeadIconKey, String mobile) {
        this.userId = userId;
        this.userName = userName;
        this.userHeadIconKey = userHeadIconKey;
        detailInfo.put("mobile", mobile);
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

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public Map<String, Object> getDetailInfo() {
        return detailInfo;
    }
}
