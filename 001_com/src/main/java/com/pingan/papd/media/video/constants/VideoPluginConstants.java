/*
 * Holds the plugin id, apk path, package and activity name that ShortVideoHandle uses for the
 * record plugin, plus request codes.
 */
package com.pingan.papd.media.video.constants;

public class VideoPluginConstants
{
    /**
     * Equals the literal request code that ExternalApkWrapper passes.
     */
    public static final int PLUGIN_VIDEO_REQUEST_CODE = 100;
    public static final String RECORD_APK_FILE = "/video-record.apk";
    public static final String PLUGIN_PACKAGE_RECORD_ID = "Android_PAPD_Live_videorecord";
    public static final String RECORD_PACKAGE_NAME = "com.ixrovo.videorecord";
    public static final String VIDEORECORDE_ACTION_NAME = ".shortvideo.ui.VideoRecordPLActivity";
    /**
     * RNReqCameraParam.toMapParam sends this as the rnTag value.
     */
    public static final String SUB_RECORD_VIDEO = "recordVideo";

    /** 是否使用 debug包 */
    public static final boolean useDebugApk = false;
    public static final int REQUEST_SELECT_IMAGES_CODE = 101;

}
