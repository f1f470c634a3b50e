package com.pingan.papd.camera.action;

import com.ixrovo.cameraphontopop.OperateOptions;
import com.pingan.papd.camera.mode.CropMode;

/**
 * The pick the user chose in the picker popup: its mode and how many pictures it may take; it
 * sets the camera pop's options that the pick then starts with.
 */
public class CameraAction {

    private final OperateOptions options;

    public CameraAction(OperateOptions options) {
        this.options = options;
    }

    public CameraAction setMode(CropMode mode) {
        options.setOpenType(mode.openType());
        return this;
    }

    public CameraAction setMaxCount(int maxCount) {
        options.setMaxCount(maxCount);
        return this;
    }
}
