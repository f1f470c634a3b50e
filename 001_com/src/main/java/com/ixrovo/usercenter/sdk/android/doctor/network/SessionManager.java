package com.ixrovo.usercenter.sdk.android.doctor.network;

/**
 * The session of the doctor models: the signed-in user and the credentials of the login call
 * under way.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public volatile String userId;
    private volatile String account;
    private volatile String password;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The account (mobile or open id) and password that the next login call sends. */
    public void setCredentials(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
