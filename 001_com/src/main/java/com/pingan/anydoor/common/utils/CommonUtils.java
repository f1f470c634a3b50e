package com.pingan.anydoor.common.utils;

import android.content.Context;

import com.pingan.anydoor.sdk.common.talkingdata.TDManager;

import java.util.HashMap;
import java.util.Map;

/** Helpers of the older SDK classes. */
public class CommonUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Records an analytics event: eventId is the module, label the event within it. */
    public static void trackEvent(Context context, String eventId, String label, Map<String, String> params) {
        TDManager.addReordData(label, eventId, params == null ? null : new HashMap<String, String>(params));
    }
}
