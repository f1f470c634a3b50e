package com.pingan.papd.camera.listener;

/**
 * Gets the local path (or url) of the image that the user picked.
 */
public interface CameraResultListener {
    void onImageUrlChanged(String url);
}
