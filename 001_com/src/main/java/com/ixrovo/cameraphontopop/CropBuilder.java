package com.ixrovo.cameraphontopop;

/**
 * The crop step's aspect ratio (0, 0: free) and output size in pixels.
 */
public class CropBuilder {
    public final int aspectX;
    public final int aspectY;
    public final int outputX;
    public final int outputY;

    public CropBuilder(int aspectX, int aspectY, int outputX, int outputY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }
}
