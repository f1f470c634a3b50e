/*
 * React Native native module that hands JavaScript the screen size in pixels as constants.
 * getConstants calls getWidth and getHeight with the React application context, and each reads the
 * display's real metrics on API 17 and above.
 */
package com.pingan.plugin.rn.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class DisplayMetricsUtil extends BasicMedicJavaModule {
    /**
     * JavaScript looks this module up by this name, which getName returns.
     */
    public static final String RN_NAME= "DisplayMetricsUtil";

    public DisplayMetricsUtil(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // A new map is built on each call, so the values reflect the display at the time constants
        // are requested.
        Map<String, Object> map = new HashMap<>();
        map.put("width", getWidth(getReactApplicationContext()));
        map.put("height", getHeight(getReactApplicationContext()));
        return map;
    }

    public int getWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            getCurrentActivity();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // getRealMetrics reports the full display size, including the areas taken by system
            // bars.
            windowManager.getDefaultDisplay().getRealMetrics(dm);
            return dm.widthPixels;
        }else {
            // Below API 17 the DisplayMetrics is never filled, so its default field value is
            // returned.
            return dm.widthPixels;
        }
    }

    /**
     * 获取屏幕的高度
     */
    public int getHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            getCurrentActivity();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;
        }else {
            return dm.heightPixels;
        }
    }
}
