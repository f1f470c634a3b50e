/*
 * Builds the storage paths and file names used by the preview downloads: image and video
 * subdirectories under a shared media base, names cut from URLs, and the camera folder.
 */
package com.pingan.papd.media.preview.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ixrovo.modulebasic.util.DirConstants;

import java.io.File;

public class FileConstants {
    public static final String IMAGE_DIR = "image";
    public static final String VIDEO_DIR = "video";

    public final static String getVideoDirPath(Context mContext) {
        String base = DirConstants.MEDIA_DIR;
        // An empty base gives an empty path, so callers then join their file names onto an empty
        // string.
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        return base + File.separator + VIDEO_DIR + File.separator;
    }

    public final static String getImageDirPath(Context mContext) {
        String base = DirConstants.MEDIA_DIR;
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        return base + File.separator + IMAGE_DIR + File.separator;
    }

    public final static String getVideoName(String videoUrl) {
        if (videoUrl.contains(".mp4")) {
            // Takes the text after the last slash, so a/b/c.mp4 gives c.mp4; a URL without .mp4
            // anywhere gives null.
            return videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
        }
        return null;
    }

    public final static String getImageName(String imageUrl) {
        if (imageUrl != null) {
            return imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length());
        }
        return null;
    }

    public final static String getDCIMPath() {
        return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    }

}
