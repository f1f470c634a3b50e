/*
 * Callback through which RCTImageLoaderTask hands back its decoded bitmap when loading completes.
 */
package com.ixrovo.reactnative.consult.kit.view.image.utils;

import android.graphics.Bitmap;

public interface RCTImageLoaderListener {
    void onImageLoaded(Bitmap bitmap);
}
