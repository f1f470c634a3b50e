package com.ixrovo.cameraphontopop;

/**
 * What CameraPop.start opens: the camera or the system gallery (each optionally followed by a
 * crop), or the multi-select album.
 */
public enum OpenType {
    OPEN_CAMERA,
    OPEN_CAMERA_CROP,
    OPEN_GALLERY,
    OPEN_GALLERY_CROP,
    OPENN_USER_ALBUM
}
