package com.pingan.im.core.util;

import com.pingan.im.core.ImCore;

/**
 * The logged-in user as the old IM sees it, read from the app's global process listener.
 */
public class UserIMUtil {

    public static long getUserId() {
        return ImCore.getGlobalProcessListener().getUserId();
    }

    public static String getUserIdStr() {
        long userId = getUserId();
        return userId > 0 ? String.valueOf(userId) : "";
    }

    public static String getToken() {
        return ImCore.getGlobalProcessListener().getUserToken();
    }

    public static String getUserNickName() {
        return ImCore.getGlobalProcessListener().getUserNickName();
    }

    public static String getUserIconUrl() {
        return ImCore.getGlobalProcessListener().getUserIconUrl();
    }

    public static long getBindPersonalDrId() {
        return ImCore.getGlobalProcessListener().getBindPersonalDrId();
    }
}
