package com.pingan.im.core;

import android.content.Context;

/**
 * Holds what the old IM needs from the app: its context, the global process listener and the
 * message filter. The app calls init once at start.
 */
public class ImCore {

    private static Context sAppContext;
    private static BasicGlobalProcessListener sGlobalProcessListener = new BasicGlobalProcessListener() {
    };
    private static MessageFilter sMessageFilter;

    public static void init(Context context, BasicGlobalProcessListener listener) {
        init(context, listener, null);
    }

    public static void init(Context context, BasicGlobalProcessListener listener, MessageFilter filter) {
        sAppContext = context.getApplicationContext();
        if (listener != null) {
            sGlobalProcessListener = listener;
        }
        sMessageFilter = filter;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static BasicGlobalProcessListener getGlobalProcessListener() {
        return sGlobalProcessListener;
    }

    public static MessageFilter getMessageFilter() {
        return sMessageFilter;
    }
}
