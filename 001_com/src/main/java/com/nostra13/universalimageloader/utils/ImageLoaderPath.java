package com.nostra13.universalimageloader.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

class ImageLoaderPath {
    /**
     * 是否有sd卡 *
     */
    public static boolean checkSDCard() {
        // Only the fully mounted state counts, so read-only or removed media return false.
        return (Environment.getExternalStorageState() != null
            && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }

    /**
     * 返回默认的缓存路径
     */
    public static String getDefaultCachePath(Context context) {
        // External directory path to save files. This directory will be
        // deleted during the un-installation of your Application.

        if (checkSDCard()) {
            // getExternalFilesDir can return null when storage is unavailable, so this falls back
            // to the external storage root.
            File sdcardDir = context.getExternalFilesDir(null);
            if (sdcardDir == null) {
                return Environment.getExternalStorageDirectory() + "img";
            }
            return sdcardDir.getAbsolutePath();
        } else {
            // An empty path is returned when no card is mounted, and callers must handle it.
            return "";
        }
    }
}
