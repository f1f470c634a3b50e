package com.pingan.papd.camera.mode;

import com.ixrovo.cameraphontopop.OpenType;

/** What a CameraAction opens; each mode is the camera pop's open type of the same name. */
public enum CropMode {
    OPEN_CAMERA,
    OPEN_GALLERY,
    OPEN_CAMERA_CROP,
    OPEN_GALLERY_CROP,
    OPENN_USER_ALBUM;

    public OpenType openType() {
        return OpenType.valueOf(name());
    }
}
