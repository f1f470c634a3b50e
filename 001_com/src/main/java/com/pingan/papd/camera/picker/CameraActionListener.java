package com.pingan.papd.camera.picker;

import com.pingan.papd.camera.action.CameraAction;

/** The choice made in CameraResultHandler's popup: the camera, the album, or none (closed). */
public interface CameraActionListener {

    void onCropCamera(CameraAction cameraAction);

    void onCropGallery(CameraAction cameraAction);

    void onAlbumClosed();
}
