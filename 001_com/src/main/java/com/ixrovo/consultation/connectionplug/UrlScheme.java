/*
 * Holds a context and a URL for SchemeService handlers; create is a factory with the same effect
 * as the constructor.
 */
package com.ixrovo.consultation.connectionplug;

import android.content.Context;

public class UrlScheme {

    public Context mContext;
    public String url;

    public UrlScheme(Context ctx, String url) {
        this.mContext = ctx;
        this.url = url;
    }

    public static UrlScheme create(Context context, String url) {
        return new UrlScheme(context, url);
    }
}
