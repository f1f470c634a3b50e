package com.ixrovo.im.core.xmpp.conn;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * JSON of the IM core: null for empty or unreadable text.
 */
public class JsonWrapper {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            LogWrapper.logError("fromJson failed: " + json, e);
            return null;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
