package com.ixrovo.modulebasic.util;

import android.os.Environment;

/**
 * The app's folders on the external storage. Every path but MEDIA_DIR ends with a separator, so
 * a file name can be appended directly.
 */
public class DirConstants {

    public static final String rootDir = Environment.getExternalStorageDirectory() + "/pajk/papd/";

    public static final String APP_DIR = rootDir;
    public static final String CACHE_DIR = rootDir + "cache/";
    public static final String APP_CACHE_DIR = rootDir + "appcache/";
    public static final String WEB_CACHE_DIR = rootDir + "webcache/";
    public static final String WEBVIEW_CACHE_DIR = rootDir + "webview/";
    public static final String IMAGE_DIR = rootDir + "image/";
    public static final String LOG_DIR = rootDir + "logs/";
    public static final String OTHER_LOG_DIR = rootDir + "logs/other/";
    public static final String CRASH_DIR = rootDir + "crash/";
    /** pictures the user saves, where the gallery shows them */
    public static final String IMAGE_SAVE_DIR = Environment.getExternalStorageDirectory() + "/DCIM/pajk/";
    /** downloaded media (pictures and videos of the previewer); no separator at the end */
    public static final String MEDIA_DIR = rootDir + "media";
}
