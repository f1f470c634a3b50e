/*
 * Describes the three plugins that host the video pages and the action names of those pages. Each
 * ApkPluginInfo bundles a plugin id, an apk file path and a package name, and VideoActivityType
 * stores one per page. gotoActivity uses the plugin id for a normal launch, or the apk file and
 * package name when useDebugApk is set.
 */
package com.ixrovo.video.launcher.enter;

import android.support.annotation.NonNull;

public class VideoPluginConstants {
    /**
     * The plugin ids are private here and can be reached only through the ApkPluginInfo instances
     * below.
     */
    private static final String PLUGIN_PACKAGE_VIDEO_ID = "Android_PAPD_Live_videolive";
    private static final String PLUGIN_PACKAGE_RECORD_ID = "Android_PAPD_Live_videorecord";
    private static final String PLUGIN_PACKAGE_SHORT_ID = "Android_PAPD_Live_videoshort";

    public static final String VIDEO_APK_FILE = "/video.apk";
    public static final String RECORD_APK_FILE = "/video-record.apk";
    public static final String SHORT_APK_FILE = "/video-short.apk";

    public static final String VIDEO_PACKAGE_NAME = "com.ixrovo.video";
    public static final String RECORD_PACKAGE_NAME = "com.ixrovo.videorecord";
    public static final String SHORT_PACKAGE_NAME = "com.ixrovo.videoshort";

    /**
     * Each instance is created once when the class loads and shared by every VideoActivityType
     * constant hosted in the same plugin.
     */
    public static final ApkPluginInfo VIDEO_PLUGIN_INFO = new ApkPluginInfo(PLUGIN_PACKAGE_VIDEO_ID, VIDEO_APK_FILE, VIDEO_PACKAGE_NAME);
    public static final ApkPluginInfo RECORD_PLUGIN_INFO = new ApkPluginInfo(PLUGIN_PACKAGE_RECORD_ID, RECORD_APK_FILE, RECORD_PACKAGE_NAME);
    public static final ApkPluginInfo SHORT_PLUGIN_INFO = new ApkPluginInfo(PLUGIN_PACKAGE_SHORT_ID, SHORT_APK_FILE, SHORT_PACKAGE_NAME);

    static class ApkPluginInfo {
        @NonNull
        public final String pluginId;
        @NonNull
        public final String packageName;
        @NonNull
        public final String apkFile;

        /**
         * The parameters come in the order id, apk file, package name, which differs from the
         * field order above; the three instances follow this order. The private constructor keeps
         * creation inside the outer class.
         */
        private ApkPluginInfo(@NonNull String pluginId, @NonNull String apkFile, @NonNull String packageName) {
            this.pluginId = pluginId;
            this.apkFile = apkFile;
            this.packageName = packageName;
        }
    }

    /**
     * Each action name starts with a dot and is passed as it is, with the plugin info, to the
     * launch calls in gotoActivity.
     */
    public static final String LIVE_ACTION_NAME = ".liveshow.live.LiveActivity";
    public static final String SCROLLSHOW_ACTION_NAME = ".vod.scrollvideo.ScrollShowActivity";
    public static final String CONSULTLIVE_ACTION_NAME = ".liveshow.doctor.LSConsultLiveActivity";
    public static final String PHONELIVE_ACTION_NAME = ".liveshow.live.PhoneLiveActivity";
    public static final String RICHERSHOW_ACTION_NAME = ".liveshow.richer.RicherShowActivity";
    public static final String RANKINGLIST_ACTION_NAME = ".liveshow.live.LSRankingListActivity";
    public static final String MEDIAPLAY_ACTION_NAME = ".vod.video.LSMediaPlayActivity";
    public static final String VIDEOPREVIEW_ACTION_NAME = ".videorecorder.VideoPreviewActivity";
    public static final String VIDEORECORDE_ACTION_NAME = ".videorecorder.VideoRecordActivity";
    public static final String VIDEOPICKER_ACTION_NAME = ".imageselector.photopicker.VideoPickerActivity";
    public static final String PHOTO_PICKER_ACTION_NAME = ".photopicker.PhotoPickerActivity";
    public static final String PHOTO_PREVIEW_ACTION_NAME = ".photopicker.PhotoPreviewActivity";
    public static final String TAKE_PHOTO_ACTION_NAME = ".takephoto.TakePhotoActivity";
    public static final String TAKE_PHOTO_PREVIEW_ACTION_NAME = ".takephoto.TakePhotoPreviewActivity";
    public static final String VIDEOMAIN_ACTION_NAME = ".vod.shortvideo.VideoMainActivity";
    public static final String VIDEODETAIL_ACTION_NAME = ".vod.shortvideo.VideoDetailActivity";
    public static final String SCROLL_HEAD_SHOW_ACTION_NAME = ".vod.scrollheadvideo.ScrollHeadShowActivity";

    /**
     * This field is not final and is false by default. gotoActivity reads it on every launch, so
     * setting it before a launch sends that launch down the debug apk path.
     */
    public static boolean useDebugApk;
}
