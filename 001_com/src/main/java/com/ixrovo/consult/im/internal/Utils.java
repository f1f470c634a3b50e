package com.ixrovo.consult.im.internal;

import android.content.Context;
import android.os.PowerManager;

import com.ixrovo.consult.im.ConsultImClient;

import java.util.Collection;

/**
 * Small checks of the consult IM SDK.
 */
public class Utils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True while the screen is on (interactive); false without an app context.
     */
    public static boolean isScreenOn() {
        Context context = ConsultImClient.get().getAppContext();
        if (context == null) {
            return false;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}
