package com.ixrovo.usercenter.sdk.android.doctor.network;

/**
 * The signed-in user of the doctor requests in memory: id and token (kept by
 * SharedPreferenceUtil when they change).
 */
public class NetworkSession {
    private static final NetworkSession INSTANCE = new NetworkSession();

    public volatile String userId;
    public volatile String userToken;

    public static NetworkSession getInstance() {
        return INSTANCE;
    }
}
