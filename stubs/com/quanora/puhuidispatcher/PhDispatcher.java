package com.quanora.puhuidispatcher;

import android.content.Context;

import com.iloan.pluginHelpler.SendInfoToH5Listener;

/**
 * Stand-in for the dispatcher of the partner loan plugins (a library that is not shipped): no
 * partner plugin is installed, so every call is answered with an error.
 */
public class PhDispatcher {
    private static final PhDispatcher INSTANCE = new PhDispatcher();

    public static PhDispatcher getInstances() {
        return INSTANCE;
    }

    public void accept(Context context, String json, SendInfoToH5Listener listener) {
        if (listener != null) {
            listener.sendInfoToH5("{\"error\":\"partner plugin not installed\"}");
        }
    }
}
