/*
 * Serializable record of one selected image or video, delivered in lists through ISelectMediaData.
 * Its getters pass each number through a Double before returning it.
 */
package com.pingan.papd.media.video.entity;

import java.io.Serializable;

public class MediaBean implements Serializable {
    public String imagePath;
    public String videoPath;
    public int width;
    public int height;
    public int assetType;
    public long videoDuration;
    public long videoSize;

    public MediaBean() {
    }

    /**
     * Every int fits exactly in a double, so width, height and asset type come back unchanged.
     */
    public int getWidth() {
        return Double.valueOf(width).intValue();
    }

    public int getHeight() {
        return Double.valueOf(height).intValue();
    }

    public int getAssetType() {
        return Double.valueOf(assetType).intValue();
    }

    /**
     * Values of magnitude up to 2^53 return exactly, and larger ones come back rounded to the
     * nearest double.
     */
    public long getVideoDuration() {
        return Double.valueOf(videoDuration).longValue();
    }

    public long getVideoSize(){
        return Double.valueOf(videoSize).longValue();
    }

    @Override
    public String toString() {
        return "MediaBean{" +
                    "imagePath='" + imagePath + '\'' +
                    ", videoPath='" + videoPath + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", assetType=" + assetType +
                    ", videoDuration=" + videoDuration +
                    ", videoSize=" + videoSize +
                '}';
    }
}
