package com.ixrovo.cameraphontopop;

import java.io.Serializable;

/**
 * One picked picture: the compressed image and, when asked for, its thumbnail.
 */
public class ImageItem implements Serializable {
    public String imagePath;
    public String thumbPath;
    /** the picture's id in the media store, when it was read from there */
    public String imageId;
    public long dateTaken;
    /** picked in the album grid */
    public boolean selected;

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
