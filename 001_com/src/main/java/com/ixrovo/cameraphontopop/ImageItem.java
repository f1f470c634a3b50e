package com.ixrovo.cameraphontopop;

import java.io.Serializable;

/**
 * One picked picture: the compressed image and, when asked for, its thumbnail.
 */
public class ImageItem implements Serializable {
    public String imagePath;
    public String thumbPath;

    public ImageItem() {
    }

    public ImageItem(String imagePath, String thumbPath) {
        this.imagePath = imagePath;
        this.thumbPath = thumbPath;
    }

    @Override
    public String toString() {
        return imagePath;
    }
}
