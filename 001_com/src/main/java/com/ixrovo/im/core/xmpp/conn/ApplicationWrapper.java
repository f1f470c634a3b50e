package com.ixrovo.im.core.xmpp.conn;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The application the IM core runs in (set by ImServiceWrapper.init).
 */
public class ApplicationWrapper {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication;
    }

    public static Context getAppContext() {
        return sApplication == null ? null : sApplication.getApplicationContext();
    }

    public static void sendBroadcast(Intent intent) {
        if (sApplication != null) {
            sApplication.sendBroadcast(intent);
        }
    }

    public static void sendLocalBroadcast(Intent intent) {
        if (sApplication != null) {
            LocalBroadcastManager.getInstance(sApplication).sendBroadcast(intent);
        }
    }
}
