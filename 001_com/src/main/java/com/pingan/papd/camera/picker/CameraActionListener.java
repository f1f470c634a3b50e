package com.pingan.papd.camera.picker;

import com.pingan.papd.camera.action.CameraAction;

/**
 * The choice of the picture chooser: a photo to crop, an album picture to crop, or the album
 * closed without a picture.
 */
public interface CameraActionListener extends com.pingan.papd.camera.handler.CameraActionListener {
    void onCropCamera(CameraAction cameraAction);

    void onCropGallery(CameraAction cameraAction);
}
