package com.ixrovo.usercenter.sdk.android;

import android.content.Context;

import com.ixrovo.usercenter.sdk.android.doctor.network.NetworkSession;
import com.ixrovo.usercenter.sdk.android.doctor.network.SessionManager;

/**
 * The user center of the app: which user is signed in.
 */
public class UserCenter {
    private static UserCenter instance;

    private final Context context;

    private UserCenter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UserCenter getInstance(Context context) {
        if (instance == null) {
            instance = new UserCenter(context);
        }
        return instance;
    }

    /** Makes the user of the token the signed-in one for the sessions of the app. */
    public void switchUser(String token, long uid) {
        NetworkSession.getInstance().userToken = token;
        NetworkSession.getInstance().userId = String.valueOf(uid);
        SessionManager.getInstance().userId = String.valueOf(uid);
    }
}
