package com.pingan.papd.camera.mode;

/**
 * Where the picture to crop comes from: a new photo or the album.
 */
public enum CropMode {
    OPEN_CAMERA_CROP,
    OPEN_GALLERY_CROP
}
