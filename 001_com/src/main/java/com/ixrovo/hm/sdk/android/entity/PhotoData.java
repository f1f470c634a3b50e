package com.ixrovo.hm.sdk.android.entity;

import com.ixrovo.cameraphontopop.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A picture picked for upload: its local file and, where the picker made one, its thumbnail.
 */
public class PhotoData implements Serializable {
    public String mLocalUrl;
    public String mThumbnail;

    /** One entry per local path; null for a null list. */
    public static List<PhotoData> String2PhotoData(List<String> paths) {
        if (paths == null) {
            return null;
        }
        List<PhotoData> photos = new ArrayList<PhotoData>();
        for (String path : paths) {
            PhotoData photo = new PhotoData();
            photo.mLocalUrl = path;
            photos.add(photo);
        }
        return photos;
    }

    /** One entry per picked image, with its path and thumbnail; null for a null list. */
    public static List<PhotoData> ImageItem2PhotoData(List<ImageItem> items) {
        if (items == null) {
            return null;
        }
        List<PhotoData> photos = new ArrayList<PhotoData>();
        for (ImageItem item : items) {
            PhotoData photo = new PhotoData();
            photo.mLocalUrl = item.imagePath;
            photo.mThumbnail = item.thumbPath;
            photos.add(photo);
        }
        return photos;
    }
}
