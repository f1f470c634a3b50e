/*
 * A process-wide store of nine-patch drawables keyed by strings, created on the first getInstance
 * call. The class has no removal, so entries are only added or replaced and stay for as long as
 * the instance does.
 */
package com.ixrovo.reactnative.consult.kit.view.image;

import android.graphics.drawable.NinePatchDrawable;

import java.util.HashMap;

public final class RCTImageCache {
    private static RCTImageCache instance;
    private HashMap<String, NinePatchDrawable> drawableMap = new HashMap<>();

    public static RCTImageCache getInstance() {
        if (instance == null) {
            instance = new RCTImageCache();
        }
        return instance;
    }

    protected RCTImageCache() {
    }

    public void putDrawable(String key, NinePatchDrawable drawable) {
        drawableMap.put(key, drawable);
    }

    public NinePatchDrawable getDrawable(String key) {
        return drawableMap.get(key);
    }

    public boolean hasDrawable(String key) {
        return drawableMap.containsKey(key);
    }
}
