package cn.telratra.safe;

/**
 * Stand-in for the device-check SDK's screen size value (not in the tree): width and height in
 * pixels.
 */
public final class DisplaySize {

    public final int width;
    public final int height;

    public DisplaySize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
