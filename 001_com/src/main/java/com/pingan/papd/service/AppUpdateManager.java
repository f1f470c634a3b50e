package com.pingan.papd.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * The old home's update check, joined to the app's update service: the service asks the gateway
 * for a newer version and opens the update screen itself when there is one.
 */
public class AppUpdateManager {

    /** The handler is the home's; the service answers through the update screen, not through it. */
    public AppUpdateManager(Handler handler) {
    }

    /** An automatic check (no toast when there is nothing new); cancelable: a check the user asked for. */
    public void checkUpdate(Context context, boolean cancelable) {
        AppUpdateHelper.checkAppUpdate(context, !cancelable);
    }

    /** The check shows no progress dialog here: the update screen shows the download's. */
    public void dismissProgress() {
    }

    /** Shows the update screen for the version the service found. */
    public void showUpdateDialog(Activity activity) {
        AppUpdateHelper.checkAppUpdate(activity, false);
    }
}
