package cn.telratra.safe;

import android.content.Context;

/**
 * Stand-in for the device-check SDK's client (not in the tree): holds the application context
 * its collectors use, set by init.
 */
public final class CollectClient {

    private static Context appContext;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return appContext;
    }
}
