package com.pingan.papd.camera.listener;

import com.ixrovo.cameraphontopop.ImageItem;

import java.util.List;

/** Gets the pictures picked in CameraResultHandler's camera or album. */
public interface ImageListListener {
    void onImagesSelected(List<ImageItem> list);
}
