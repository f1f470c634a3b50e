/*
 * Holds the picker's settings as static fields with defaults, so any code reads them without an
 * instance and they last across picker sessions. clear resets every field to its initial value and
 * drops the image engine. getImageEngine creates the engine lazily, calling
 * GlideEngine.getInstance() when none was set. isOnlyVideo and isAll work out the media mix from
 * showImage and showVideo.
 */
package com.ixrovo.selectpic.config;

import com.ixrovo.selectpic.GlideEngine;
import com.ixrovo.selectpic.engine.ImageEngine;

public class ConfigManager {
    public static String title;
    /* 显示图片 */
    public static boolean showImage = true;
    /* 显示视频 */
    public static boolean showVideo;
    public static double videoDuration = 15d;
    public static double videoSize = 30d;
    public static String maxNumberTip;
    public static String videoDurationTip;
    public static String videoMaxSizeTip;
    public static String trackEventSource;
    /* 最小宽度 */
    public static int minWidth = 1;
     /* 最小高度 */
    public static int minHeight = 1;
    /* 最小大小 */
    public static long minSize = 1;
    /* 最大选择数，默认为1 */
    public static int maxCount = 1;
    /* 图片最大数 */
    public static int pictureCount = -1;
    /* 视频最大数 */
    public static int  videoCount = -1;
    public static boolean showOriginalMenu;
    public static boolean selectedOriginal;
    public static boolean isShowCamera = false;
    /* 是否显示Gif */
    public static boolean showGif = true;
    public static long videoMinSecond = 0;
    /**
     * Long.MAX_VALUE puts no upper limit in place; setVideoMinSecond and setVideoMaxSecond store
     * seconds times 1000 in these two fields.
     */
    public static long videoMaxSecond = Long.MAX_VALUE;

    public static boolean isRunningCheckData;
    /**
     * The fields are static, so values from an earlier configuration stay in place until this
     * runs.
     */
    public static void clear() {
        title = "";
        showImage = true;
        showVideo = false;
        videoDuration = 15d;
        videoSize = 30d;
        maxNumberTip = "";
        videoDurationTip = "";
        videoMaxSizeTip = "";
        trackEventSource = "";
        minWidth = 1;
        minHeight = 1;
        minSize = 1;
        maxCount = 1;
        pictureCount = -1;
        videoCount = -1;
        showOriginalMenu = false;
        selectedOriginal = false;
        isShowCamera = false;
        showGif = true;
        showVideo = false;
        videoMinSecond = 0;
        videoMaxSecond = Long.MAX_VALUE;
        isRunningCheckData = false;
        // Setting the engine to null makes the next getImageEngine call fetch
        // GlideEngine.getInstance() again.
        imageEngine = null;
    }

    /**
     * True only when showImage is false and showVideo is true; when both are false, neither this
     * method nor isAll returns true.
     */
    public static boolean isOnlyVideo() {
        return !showImage && showVideo;
    }

    public static boolean isAll() {
        return showImage && showVideo;
    }

    public static ImageEngine imageEngine;
    public static ImageEngine getImageEngine() {
        if (imageEngine == null) {
            imageEngine = GlideEngine.getInstance();
        }
        return imageEngine;
    }
}
