/*
 * Reads tuning values from the TongueSp preferences file as strings. Each getter has a numeric
 * default that applies when its key is absent. Callers must parse the result to use it as a
 * number.
 */
package com.ixrovo.ai.tongue.sp;

import android.content.Context;

public class TongueSharedPreferences {

    /**
     * The default of 60 applies whenever no carityDefaultValue has been stored. Nothing in this
     * class writes to the file.
     */
    public String getCarityDefaultValue(Context context) {
        return context.getSharedPreferences("TongueSp",Context.MODE_PRIVATE).getString("carityDefaultValue", "60");
    }

    public String getBrightDarkDefaultValue(Context context) {
        return context.getSharedPreferences("TongueSp",Context.MODE_PRIVATE).getString("brightDarkDefaultValue", "65");
    }

    public String getBrightHighDefaultValue(Context context) {
        return context.getSharedPreferences("TongueSp",Context.MODE_PRIVATE).getString("brightHighDefaultValue", "160");
    }

    public String getRectCriticalValue(Context context) {
        return context.getSharedPreferences("TongueSp",Context.MODE_PRIVATE).getString("rectCriticalValue", "25");
    }

    /** camera settings of the skin detection (shown with its fps) */
    public String getMinFps(Context context) {
        return context.getSharedPreferences("TongueSp",Context.MODE_PRIVATE).getString("minFps", "15");
    }

    public String getAutoFocusThresh(Context context) {
        return context.getSharedPreferences("TongueSp",Context.MODE_PRIVATE).getString("autoFocusThresh", "30");
    }

    /**
     * Together, the width and height defaults give 1280 by 720. The two keys are read separately,
     * so one may be stored while the other falls back.
     */
    public String getResolutionWidth(Context context) {
        return context.getSharedPreferences("TongueSp",Context.MODE_PRIVATE).getString("resolutionWidth", "1280");
    }

    public String getResolutionHeight(Context context) {
        return context.getSharedPreferences("TongueSp",Context.MODE_PRIVATE).getString("resolutionHeight", "720");
    }
}
