package com.pingan.api.core;

/**
 * The signed-in user that the gateway requests of NetManager go out for.
 */
public class ApiContext {
    private long userId;
    private String userToken;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
