package com.pingan.papd.utils;

import android.app.Activity;

/**
 * Sends a user who is not signed in from a page that needs a user to the login page (on a new
 * task; it cannot be closed back to the page).
 */
public class LoginRedirectUtil {

    private LoginRedirectUtil() {
    }

    public static void redirect(Activity activity) {
        Utility.jumpToLoginDefault(activity);
    }
}
