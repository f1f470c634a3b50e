package com.pingan.anydoor.serverrobot;

import android.app.Activity;

/**
 * Stand-in for the optional service-robot (chat) module of the SDK, which is not shipped: the
 * robot never shows.
 */
public class ServerRobot {
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static void onActivityDestroy(Activity activity) {
        if (sActivity == activity) {
            sActivity = null;
        }
    }
}
