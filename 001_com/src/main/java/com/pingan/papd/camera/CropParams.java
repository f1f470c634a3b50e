package com.pingan.papd.camera;

import com.ixrovo.cameraphontopop.CropBuilder;

/**
 * The crop a picked picture gets: its aspect ratio and the size of the output in pixels; the
 * camera pop's crop step takes it as its CropBuilder.
 */
public class CropParams extends CropBuilder {

    public CropParams(int aspectX, int aspectY, int outputX, int outputY) {
        super(aspectX, aspectY, outputX, outputY);
    }
}
