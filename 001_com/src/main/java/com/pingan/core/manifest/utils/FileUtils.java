package com.pingan.core.manifest.utils;

import android.os.StatFs;

/**
 * File helpers of the offline H5 package cache.
 */
public class FileUtils {

    /** Free space of the file system holding path, in MB; 0 when it can't be read. */
    public static long getSDFreeSize(String path) {
        try {
            StatFs sf = new StatFs(path);
            return sf.getAvailableBlocksLong() * sf.getBlockSizeLong() / 1024 / 1024;
        } catch (Exception e) {
            return 0;
        }
    }
}
