package com.pingan.cache;

import android.content.Context;

/**
 * A LocalJsonCache of its own folder for data of the grey (staging) release, so that it never
 * mixes with the normal release's data.
 */
public class LocalJsonCacheGrey<T> extends LocalJsonCache<T> {

    public LocalJsonCacheGrey(Context context) {
        super(context, "json_cache_grey");
    }
}
