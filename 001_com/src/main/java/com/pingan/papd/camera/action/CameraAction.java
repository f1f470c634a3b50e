package com.pingan.papd.camera.action;

import com.pingan.papd.camera.mode.CropMode;

/**
 * The action the picture chooser is about to start, set by the screen that chose it.
 */
public class CameraAction {
    private CropMode mode;

    public void setMode(CropMode mode) {
        this.mode = mode;
    }

    public CropMode getMode() {
        return mode;
    }
}
