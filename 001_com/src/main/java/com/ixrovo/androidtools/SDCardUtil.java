package com.ixrovo.androidtools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SDCardUtil {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The folder of that name in the app's external storage (its files folder without one),
     * made when missing.
     */
    public static String getStorageDirPath(Context context, String dirName) {
        File root = isSdCardAvailable() ? context.getExternalFilesDir(null) : null;
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
