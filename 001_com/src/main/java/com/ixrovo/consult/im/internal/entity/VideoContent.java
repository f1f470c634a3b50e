/*
 * Describes a video message's payload: local file names, keys for the video and its cover,
 * duration, width, height and byte size. It implements Serializable, and its two getters prefer a
 * key over the matching local name.
 */
package com.ixrovo.consult.im.internal.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoContent implements Serializable {

    public VideoContent() {
    }

    public String filename;

    public String coverFilename;

    public String videoKey;

    public String coverKey;

    public float duration;

    public float height;

    public float width;

    public long fileSize;

    /**
     * Returns videoKey when it is non-empty; a null or empty key falls back to filename, e.g.
     * videoKey "" with filename "a.mp4" gives "a.mp4".
     */
    public String getVideoFilename() {
        return TextUtils.isEmpty(videoKey) ? filename : videoKey;
    }

    public String getImageFilename() {
        return TextUtils.isEmpty(coverKey) ? coverFilename : coverKey;
    }

    /**
     * The copy carries the keys, duration, dimensions and size but leaves filename and
     * coverFilename null, so its getters resolve only through the keys.
     */
    public VideoContent copyContentMessage() {
        VideoContent that = new VideoContent();
        that.videoKey = videoKey;
        that.coverKey = coverKey;
        that.duration = duration;
        that.height = height;
        that.width = width;
        that.fileSize = fileSize;
        return that;
    }

    @Override
    public String toString() {
        return "VideoContent{" +
                "filename='" + filename + '\'' +
                ", coverFilename='" + coverFilename + '\'' +
                ", videoKey='" + videoKey + '\'' +
                ", coverKey='" + coverKey + '\'' +
                ", duration=" + duration +
                ", height=" + height +
                ", width=" + width +
                ", fileSize=" + fileSize +
                '}';
    }
}
