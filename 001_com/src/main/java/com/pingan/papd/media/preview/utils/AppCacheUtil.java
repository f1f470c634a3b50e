/*
 * Frees memory on request: it clears Glide's in-memory cache when a context is given, then asks
 * the JVM to run garbage collection.
 */
package com.pingan.papd.media.preview.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public class AppCacheUtil {

    /**
     * 清理内存
     * @param context
     */
    public static void clearMemory(Context context) {

        // A null context only skips the Glide step; the gc requests still run.
        if (context != null) {
            Glide.get(context).clearMemory();
        }
        System.gc();
        Runtime.getRuntime().gc();
    }
}
