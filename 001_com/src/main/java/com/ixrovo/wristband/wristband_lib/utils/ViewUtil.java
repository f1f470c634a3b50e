package com.ixrovo.wristband.wristband_lib.utils;

import android.app.Activity;
import android.view.View;

public class ViewUtil {

    /**
     * The activity's view with the id, cast to the caller's type; null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
