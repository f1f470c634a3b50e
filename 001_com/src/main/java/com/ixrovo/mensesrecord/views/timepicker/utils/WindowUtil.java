/*
 * Reads screen size from the context's display metrics and turns dp into pixels using a scale
 * measured against a 1080 by 1800 design in portrait, or 1800 by 1080 in landscape. dpToPx
 * refreshes the shared static scale and density before each conversion, but the result uses scale
 * only.
 */
package com.ixrovo.mensesrecord.views.timepicker.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class WindowUtil {
    private static final String TAG = "WindowUtil";

    public static float scale;
    public static float scaleWidth;
    public static float scaleHeight;
    private static float density = 1f;

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Resources resources = context.getResources();
        dm = resources.getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Resources resources = context.getResources();
        dm = resources.getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        updateScale(context);
        updateDensity(context);

        // The cast truncates toward zero, so 10 dp at a scale of 1.35 gives 13 px.
        int px = (int) (dp * scale);
        return px;
    }

    public static void updateDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Resources resources = context.getResources();
        dm = resources.getDisplayMetrics();
        if (dm == null) {
            return;
        }
        density = dm.density;
    }

    public static void updateScale(Context context) {
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);

        // With a zero size the static scales keep their last values. Scale is 0 before any
        // successful update, so dpToPx would then return 0.
        if (screenWidth == 0 || screenHeight == 0) {
            return;
        }

        int desWidth = 1080;
        int desHeight = 1080;

        if (screenWidth <= screenHeight) {
            desHeight = 1800;
        } else {
            desWidth = 1800;
        }
        scaleWidth = screenWidth * 1.0f / desWidth;
        scaleHeight = screenHeight * 1.0f / desHeight;

        // Example: a 1080x2340 portrait screen gives scaleWidth 1.0, scaleHeight 1.3 and a ratio
        // of 2.17, so scale is scaleWidth. A 2340x1080 landscape screen gives scaleWidth 1.3,
        // scaleHeight 1.0 and a ratio of 0.46, so scale is scaleHeight. In both cases 10 dp
        // becomes 10 px.
        float heightWidthRatio = screenHeight * 1.0f / screenWidth;
        if (heightWidthRatio >= 1.6666666f) {
            scale = scaleWidth;
        } else {
            scale = scaleHeight;
        }
    }

}
