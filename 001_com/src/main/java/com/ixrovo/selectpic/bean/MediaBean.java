/*
 * Holds the metadata of one picked media entry as a plain serializable record: type code, size,
 * durations, dimensions, MIME type, folder, paths and selection state. Every field is public, and
 * all but selected, selectedOriginal and position have getter and setter pairs that only read or
 * write that field. Both ways of access therefore see the same value. Implementing Serializable
 * lets instances be stored as Serializable values in an Intent or Bundle.
 */
package com.ixrovo.selectpic.bean;

import java.io.Serializable;

public class MediaBean implements Serializable {
    /**
     * A plain int, so it defaults to 0 until set, and 0 matches neither ItemType constant.
     */
    public int assetType;
    public long duration;
    public long size;
    public long dateToken;
    public String path;
    /**
     * selected, selectedOriginal and position have no accessors, so code reads and writes these
     * three fields directly.
     */
    public boolean selected;
    public String folderName;
    /**
     * A boxed Integer, unlike mediaId, so it can be null; getFolderId returns that null, and
     * unboxing it to an int throws NullPointerException.
     */
    public Integer folderId;
    public int mediaId;
    public boolean selectedOriginal;
    public int position;
    /**
     * Both are boxed, so an unknown dimension can stay null; comparing either one with an int
     * unboxes it and throws NullPointerException when it is null.
     */
    public Integer width,height;
    public String mime;
    public long videoSize;
    public long videoDuration;
    public String imagePath;
    public String videoPath;

    public int getAssetType() {
        return assetType;
    }

    public void setAssetType(int assetType) {
        this.assetType = assetType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateToken() {
        return dateToken;
    }

    public void setDateToken(long dateToken) {
        this.dateToken = dateToken;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
