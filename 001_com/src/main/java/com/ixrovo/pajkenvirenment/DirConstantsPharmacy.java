/*
 * Path constants for the pharmacy app's files, built once at class load under a pajkpharmacy
 * folder at the external storage root. Most paths sit under papd/, with images split into pic/
 * subfolders, while hm/pfx/ and imgs/ hang directly off the root.
 */
package com.ixrovo.pajkenvirenment;

import android.os.Environment;

public class DirConstantsPharmacy {

    /**
     * The storage directory's string has no trailing slash, hence the leading one here. Every
     * directory constant ends in a slash so file names can be appended directly.
     */
    private static final String rootDir = Environment.getExternalStorageDirectory() + "/pajkpharmacy/";

    public final static String papdDir = rootDir + "papd/";

    //应用目录
    public final static String appDir = papdDir + "app/";

    //db目录
    public final static String dbDir = papdDir + "db/";

    //缓存目录
    public final static String cacheDir = papdDir + "cache/";

    //tmp文件
    public final static String tmpDataFile = papdDir + "tmp.data";

    /**
     * 头像缓存文件
     */
    public final static String headImageFile = papdDir + "head.jpg";

    public final static String viewCacheFile = papdDir + "view_cache.jpg";

    //log存放目录
    public final static String logsDir = papdDir + "logs/";

    /**
     * Example: crashDir is the storage root followed by /pajkpharmacy/papd/crash/.
     */
    public final static String crashDir = papdDir + "crash/";

    //图片存储目录
    public final static String picDir = papdDir + "pic/";
    //缩略图存放目录
    public final static String thumbDir = picDir + "thumb/";
    //原图存放目录
    public final static String originDir = picDir + "origin/";
    //拍照存放目录
    public final static String cameraDir = picDir + "camera/";
    // 分享图片存放目录
    public final static String shareImagesDir = picDir + "share_images/";

    /**
     * pfx文件存放目录
     */
    public final static String hmPfxDir = rootDir + "hm/pfx/";

    /**
     * 本地图片目录
     */
    public final static String imgsDir = rootDir + "imgs/";

    private String rootFolderName = "pajkpharmacy";
}
