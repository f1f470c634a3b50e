/*
 * Builds the file-system paths the app uses on external storage. A work directory holds
 * subdirectories for pictures, thumbnails, originals, camera captures, shared images, app updates,
 * logs, crashes and databases, plus several fixed file paths. Each value is computed once, when
 * the class initializes, by concatenating Environment.getExternalStorageDirectory() with relative
 * segments. Directory constants end with a slash, so further segments can be appended directly.
 */
package com.ixrovo.hm.sdk.android;

import android.os.Environment;

/**
 * 目录常量
 * 
 */
public class DirConstants {

    /**
     * 目录
     */
    // 工作目录
    public static final String DIR_WORK = Environment
            .getExternalStorageDirectory() + "/pajk/papd/";

    /**
     * For example, if external storage is /sdcard, this becomes /sdcard/pajk/papd/pic/.
     */
    public static final String DIR_PICTURE = DIR_WORK + "pic/";

    public static final String DIR_UPDATE_APP = DIR_WORK + "app/";

    /**
     * Built from DIR_PICTURE, which is declared above it, so static initialization has already set
     * that value.
     */
    public static final String DIR_PIC_THUMB = DIR_PICTURE + "thumb/";// 缩略图

    public static final String DIR_PIC_ORIGIN = DIR_PICTURE + "origin/";// 原图

    public static final String DIR_CAPTURE_PIC = DIR_PICTURE + "camera/";// 拍摄图片

    public static final String DIR_PIC_SHARE = DIR_PICTURE + "share_images/"; // 分享图片的本地路径

    /**
     * Sits under its own branch of external storage, outside the work directory.
     */
    public static final String DIR_PFX = Environment.getExternalStorageDirectory() + "/pajk/hm/pfx/";

    // 日志目录,外部存储
    public static final String DIR_LOGS = DIR_WORK + "logs/";
    // 应用目录（最近一次崩溃的备份）
    public static final String APP_DIR = DIR_WORK;
    // 崩溃日志目录，等待上传
    public static final String CRASH_DIR = DIR_WORK + "crash/";

    // 图片文件目录,外部存储
    public static final String DIR_IMAGE = Environment
            .getExternalStorageDirectory() + "/pajk/imgs/";

    /**
     * 文件路径
     */

    public static final String DIR_DB = DirConstants.DIR_WORK + "db/";

    // 缓存文件
    public static final String TMP_DATA_FILE_PATH = DIR_WORK + "tmp.data";

    // 头像图标文件
    public static final String HEAD_ICON_FILE_PATH = DIR_WORK + "head.jpg";

    // view截图缓存文件
    public static final String TMP_VIEW_CACHE_FILE_PATH = DIR_WORK
            + "view_cache.jpg";

}
