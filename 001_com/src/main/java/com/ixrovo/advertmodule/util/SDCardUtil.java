package com.ixrovo.advertmodule.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SDCardUtil {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's own folder on the external storage, or its files folder when there is none.
     */
    public static String getSdCardPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
