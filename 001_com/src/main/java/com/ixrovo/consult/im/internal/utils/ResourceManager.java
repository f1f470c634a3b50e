package com.ixrovo.consult.im.internal.utils;

import android.content.Context;

import com.ixrovo.consult.im.ConsultImClient;

/**
 * Strings of the consult IM SDK, read through the client's app context.
 */
public class ResourceManager {

    private static Context context() {
        return ConsultImClient.get().getAppContext();
    }

    public static String getString(int resId, Object... args) {
        Context context = context();
        if (context == null) {
            return "";
        }
        return context.getString(resId, args);
    }

    /**
     * The string, or "" when there is no context or no such resource.
     */
    public static String getStringWithDefaultVal(int resId) {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            return context.getString(resId);
        } catch (Exception e) {
            return "";
        }
    }
}
