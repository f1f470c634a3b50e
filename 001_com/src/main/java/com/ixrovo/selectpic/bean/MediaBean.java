package com.ixrovo.selectpic.bean;

import java.io.Serializable;

/**
 * Any field added must itself be serializable, or writing an instance fails.
 */
public class MediaBean implements Serializable {
    public int assetType;
    public long duration;
    public long size;
    public long dateToken;
    public String path;
    public boolean selected;
    public String folderName;
    public Integer folderId;
    public int mediaId;
    public boolean selectedOriginal;
    public int position;
    /**
     * Boxed like folderId, so these may be null; unboxing a null throws.
     */
    public Integer width,height;
    public String mime;
    public long videoSize;
    public long videoDuration;
    public String imagePath;
    public String videoPath;
}
