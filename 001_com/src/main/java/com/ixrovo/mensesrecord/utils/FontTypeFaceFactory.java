/*
 * Loads each font file from assets on first request and keeps the resulting Typeface in a static
 * EnumMap. Later calls for the same constant, with any context, get the same cached object.
 */
package com.ixrovo.mensesrecord.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;

public class FontTypeFaceFactory {
    public static enum FontTypeFace {
        /**
         * The path is relative to the assets folder and is read with Context.getAssets().
         */
        GOTHAM_RND_MEDIUM("font/gotham_rnd_medium.ttf");

        private String path;
        FontTypeFace(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
    /**
     * Keyed by enum constant, so the cache holds at most one Typeface per constant for the life of
     * the process.
     */
    private static EnumMap<FontTypeFace, Typeface> typeFaceCache = new EnumMap<FontTypeFace, Typeface>(FontTypeFace.class);

    public static Typeface getTypeface(Context context, FontTypeFace fontTypeFace) {
        Typeface typeface = typeFaceCache.get(fontTypeFace);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontTypeFace.getPath());
            typeFaceCache.put(fontTypeFace, typeface);
        }
        return typeface;
    }
}
