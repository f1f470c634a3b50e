/*
 * Loads font files from the app's assets by enum constant and keeps each Typeface in a static
 * EnumMap, so each asset is read once per process and reused by later calls.
 */
package com.pingan.papd.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;

/**
 * 字体工厂类
 */
public class FontTypeFaceFactory {

    private static EnumMap<FontTypeFace, Typeface> fontCache = new EnumMap<>(FontTypeFace.class);

    public enum FontTypeFace {

        /**
         * 字体类型
         */
        GOTHAM_RND_MEDIUM("font/gotham_rnd_medium.ttf"),
        ;
        private String fontPath;

        FontTypeFace(String fontPath) {
            this.fontPath = fontPath;
        }


    }

    public static Typeface getTypeface(Context context, FontTypeFace fontTypeFace) {
        Typeface typeface = fontCache.get(fontTypeFace);
        if (typeface == null) {
            // The context is used only on a cache miss, to reach the AssetManager.
            typeface = Typeface.createFromAsset(context.getAssets(), fontTypeFace.fontPath);
            fontCache.put(fontTypeFace, typeface);
        }
        return typeface;
    }



}
