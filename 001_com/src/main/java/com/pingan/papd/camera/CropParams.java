package com.pingan.papd.camera;

/**
 * The crop a picked picture gets: its aspect ratio and the size of the output in pixels.
 */
public class CropParams {
    public final int aspectX;
    public final int aspectY;
    public final int outputX;
    public final int outputY;

    public CropParams(int aspectX, int aspectY, int outputX, int outputY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }
}
