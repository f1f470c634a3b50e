/*
 * Lists each plugin page that can be opened, pairing the page's action name with the plugin that
 * hosts it. VideoActivityEntry.gotoActivity reads both fields of the chosen constant. It uses the
 * plugin id for a normal launch, or the apk file and package name when debug apks are in use. The
 * live, replay and ranking pages share the video plugin. The recording and photo pages share the
 * record plugin, and the short-video pages share the short plugin.
 */
package com.ixrovo.video.launcher.enter;

import android.support.annotation.NonNull;

public enum VideoActivityType {
    /**
     * 医生咨询直播页面
     */
    ConsultLive(VideoPluginConstants.CONSULTLIVE_ACTION_NAME, VideoPluginConstants.VIDEO_PLUGIN_INFO),

    RicherShow(VideoPluginConstants.RICHERSHOW_ACTION_NAME, VideoPluginConstants.VIDEO_PLUGIN_INFO),

    /**
     * 视频直播页面
     */
    Live(VideoPluginConstants.LIVE_ACTION_NAME, VideoPluginConstants.VIDEO_PLUGIN_INFO),
    /**
     * 手机端直播播放页面
     */
    PhoneLive(VideoPluginConstants.PHONELIVE_ACTION_NAME, VideoPluginConstants.VIDEO_PLUGIN_INFO),
    /**
     * 滚动视频播放页面
     */
    ScrollShow(VideoPluginConstants.SCROLLSHOW_ACTION_NAME, VideoPluginConstants.VIDEO_PLUGIN_INFO),
    /**
     * 视频播放页面
     */
    MediaPlay(VideoPluginConstants.MEDIAPLAY_ACTION_NAME, VideoPluginConstants.VIDEO_PLUGIN_INFO),

    RankingList(VideoPluginConstants.RANKINGLIST_ACTION_NAME,VideoPluginConstants.VIDEO_PLUGIN_INFO),

    /**
     * 视频预览
     */
    VideoPreview(VideoPluginConstants.VIDEOPREVIEW_ACTION_NAME, VideoPluginConstants.RECORD_PLUGIN_INFO),
    /**
     * 视频录制
     */
    VideoRecord(VideoPluginConstants.VIDEORECORDE_ACTION_NAME, VideoPluginConstants.RECORD_PLUGIN_INFO),
    /**
     * 视频选择器
     */
    VideoPicker(VideoPluginConstants.VIDEOPICKER_ACTION_NAME, VideoPluginConstants.RECORD_PLUGIN_INFO),
    /**
     * 图片预览
     */
    PhotoPreview(VideoPluginConstants.PHOTO_PREVIEW_ACTION_NAME, VideoPluginConstants.RECORD_PLUGIN_INFO),
    /**
     * 图片选择器
     */
    PhotoPicker(VideoPluginConstants.PHOTO_PICKER_ACTION_NAME, VideoPluginConstants.RECORD_PLUGIN_INFO),
    /**
     * 照相
     */
    TakePhoto(VideoPluginConstants.TAKE_PHOTO_ACTION_NAME, VideoPluginConstants.RECORD_PLUGIN_INFO),
    /**
     * 拍照后预览
     */
    TakePhotoPreview(VideoPluginConstants.TAKE_PHOTO_PREVIEW_ACTION_NAME, VideoPluginConstants.RECORD_PLUGIN_INFO),
    /**
     *短视频模块
     */
    VideoMain(VideoPluginConstants.VIDEOMAIN_ACTION_NAME, VideoPluginConstants.SHORT_PLUGIN_INFO),
    /**
     *短视频模块 视频详情
     */
    VideoDetail(VideoPluginConstants.VIDEODETAIL_ACTION_NAME, VideoPluginConstants.SHORT_PLUGIN_INFO),

    ScrollHeadShow(VideoPluginConstants.SCROLL_HEAD_SHOW_ACTION_NAME, VideoPluginConstants.SHORT_PLUGIN_INFO)
    ;

    /**
     * 跳转到该页面的 action name
     */
    @NonNull
    public final String actionName;

    /**
     * Every constant hosted in the same plugin refers to the same one of the three static
     * instances in VideoPluginConstants.
     */
    @NonNull
    public final VideoPluginConstants.ApkPluginInfo apkPluginInfo;

    /**
     * Enum constructors run once per constant when the class loads, so both fields are fixed for
     * the life of the process.
     */
    VideoActivityType(@NonNull String actionName, @NonNull VideoPluginConstants.ApkPluginInfo apkPluginInfo) {
        this.actionName = actionName;
        this.apkPluginInfo = apkPluginInfo;
    }
}
