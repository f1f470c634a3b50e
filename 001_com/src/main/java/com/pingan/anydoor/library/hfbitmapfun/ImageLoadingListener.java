package com.pingan.anydoor.library.hfbitmapfun;

import android.graphics.Bitmap;

import java.io.FileInputStream;

/**
 * Steps of loading one picture.
 */
public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri);

    void onLoadingFailed(String imageUri, FailReason failReason);

    void onLoadingComplete(String imageUri, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri);

    void onLoadingCompleteWithStream(String imageUri, Bitmap bitmap, FileInputStream stream);
}
