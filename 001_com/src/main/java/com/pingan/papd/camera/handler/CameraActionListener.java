package com.pingan.papd.camera.handler;

/**
 * Told when the user left the album without picking an image.
 */
public interface CameraActionListener {
    void onAlbumClosed();
}
