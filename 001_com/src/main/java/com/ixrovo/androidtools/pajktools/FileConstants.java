package com.ixrovo.androidtools.pajktools;

import android.content.Context;

import com.ixrovo.androidtools.SDCardUtil;

/**
 * The app's working folders on the storage.
 */
public class FileConstants {

    public static final String CACHE_DIR = "cache";
    public static final String TEMP_DIR = "temp";
    public static final String OUTPUT_DIR = "output";

    public static String getCacheDirPath(Context context) {
        return SDCardUtil.getStorageDirPath(context, CACHE_DIR);
    }

    public static String getTempPath(Context context) {
        return SDCardUtil.getStorageDirPath(context, TEMP_DIR);
    }

    public static String getOutputDirPath(Context context) {
        return SDCardUtil.getStorageDirPath(context, OUTPUT_DIR);
    }
}
