/*
 * Maps a drawable name to its resource id in the app's own package and caches each result; a null
 * or empty name returns 0 without any lookup.
 */
package com.ixrovo.reactnative.consult.kit.view.image.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class RCTResourceDrawableIdHelper {
    private Map<String, Integer> idCache = new HashMap();

    public RCTResourceDrawableIdHelper() {
    }

    public int getDrawableId(Context context, @Nullable String name) {
        if (name != null && !name.isEmpty()) {
            // The name is normalised first; for example, "Chat-Bubble" becomes "chat_bubble", the
            // form Android resource names take.
            name = name.toLowerCase().replace("-", "_");
            if (this.idCache.containsKey(name)) {
                return this.idCache.get(name);
            }

            // getIdentifier returns 0 when no such drawable exists, and that 0 is cached like any
            // other id.
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            this.idCache.put(name, id);
            return id;
        } else {
            return 0;
        }
    }
}
