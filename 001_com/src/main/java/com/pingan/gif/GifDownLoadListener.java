/*
 * Callbacks for a GIF load, where key is the request URL and view is null when no view was given.
 */
package com.pingan.gif;

import android.view.View;

import pl.droidsonroids.gif.GifDrawable;

public interface GifDownLoadListener {
    void onStart(String key);
    void onSuccess(String key,View view,GifDrawable drawable);
    void onFailure(String key);
}
