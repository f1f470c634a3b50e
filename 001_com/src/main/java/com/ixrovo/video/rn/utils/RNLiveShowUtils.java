/*
 * Holds shared constants for the live show and video player screens: intent extra keys and similar
 * parameter keys, broadcast action strings, handler message codes, delays, gesture and ad module
 * codes, and display styles. It also declares a listener for analytics events and enums for show
 * kind and player status. Nothing here keeps state beyond these values.
 */
package com.ixrovo.video.rn.utils;

import java.util.Map;

public class RNLiveShowUtils {
    /**
     * Width over height: 9/16 = 0.5625 for portrait; the landscape ratio below is its reciprocal,
     * 16/9 ≈ 1.778.
     */
    public static float VIDEO_RATE_PHONE = 9f / 16;                              //竖屏电视模式下16:9
    public static float VIDEO_RATE_PC = 16f / 9;                                    //横屏模式下
    public static final int SHOW_TOAST_MSG = 0x11;
    public static final int REQ_VIDEO_TOP_DATA_DELAY = 60 * 1000;
    public static final int OPERATION_TYPE_SHOPPING = 10;
    /**
     * Operation types are chained from the shopping value: scheme is 10 * 4 = 40, link 40 + 10 =
     * 50, telephone 50 + 10 = 60, so all four stay distinct and ten apart from scheme on.
     */
    public static final int OPERATION_TYPE_SCHEME = OPERATION_TYPE_SHOPPING * 4;
    public static final int OPERATION_TYPE_LINK = OPERATION_TYPE_SCHEME + 10;
    public static final int OPERATION_TYPE_TEL = OPERATION_TYPE_LINK + 10;
    public static final int OPERATION_POSITION_ON = 1 * 10;
    public static final int OPERATION_POSITION_OFF = 2 * 10;
    public static final int DEFAULT_ITEM = 0;
    public static final int OVERSEA_ITEM = 10;

    public static final int GOTO_NONE_URL = 0;
    public static final int GOTO_ORDER_URL = 2;
    public static final int GOTO_DETAIL_URL = 3;
    /**
     * Intent extra keys; some match the KEY_ names further down and some do not, for example
     * extras_video_url against videourl, while retScheme and seekPosition are spelled the same in
     * both sets, so each pair must be checked before the two are used interchangeably.
     */
    public static final String EXTRAS_ROOM_ID = "extras_room_id";
    public static final String EXTRAS_SHOW_TYPE = "show_type";
    public static final String EXTRAS_VIDEO_ID = "extras_video_id";
    public static final String EXTRAS_VENDOR = "extras_vendor";
    public static final String EXTRAS_VIDEO_URL = "extras_video_url";
    public static final String EXTRAS_VIDEO_PATH = "video_path";
    public static final String EXTRAS_RETURL = "extras_retUrl";
    public static final String EXTRAS_RETSCHEME = "retScheme";
    public static final String EXTRAS_CCROOMID = "extras_ccroomid";
    public static final String EXTRAS_PLAYPAGE = "extras_playpage";
    public static final String EXTRAS_SEEKPOSITION = "seekPosition";
    public static final String EXTRAS_SOURCE_TYPE = "source_type";
    public static final String EXTRAS_TIMES_CODE = "extras_times_code";                          //埋点统计来源
    public static final String EXTRAS_APP_BROADCAST = "extras_app_broadcast";
    public static final String IS_NEED_BACK = "is_need_back";
    /**
     * Senders and receivers must use these exact strings for a finish broadcast to match.
     */
    public static final String ACTION_FINISH_PLAYER_ACTIVITY = "com.pingan.papd.liveshow.action_finish_player_activity";
    public static final String ACTION_FINISH_ACTIVITY_4_VIDEO_DETAIL = "com.pingan.papd.liveshow.action_finish_activity_4_video_detail";
    public static final String ACTION_FINISH_ACTIVITY_4_VIDEO_MAIN = "com.pingan.papd.liveshow.action_finish_activity_4_video_main";
    public static final String SCROLL_VIDEOVIEW_PLAYPAGE = "1";
    public static final String KEY_PAGE_SOURCE = "page_source";                                       //PV统计定义
    public static final String KEY_VIDEO_URL = "videourl";
    public static final String KEY_RETSCHEME = "retScheme";
    public static final String KEY_CCROOMID = "ccRoomID";
    public static final String KEY_SEEKPOSITION = "seekPosition";
    public static final String KEY_PLAYPAGE = "playPage";
    public static final String KEY_RETURL = "retUrl";
    public static final String KEY_TIMES_CODE = "timescode";                                       //埋点统计来源
    public static final String KEY_VENDOR = "vendor";
    public static final int IJKPLAYER_FINAL_ERROR_CODE = -160415;
    public static final int IJKPLAYER_NORMAL_ERROR_CODE = -10000;
    public static final int GESTURE_MODIFY_PROGRESS = 1;
    public static final int GESTURE_MODIFY_VOLUME = 2;
    public static final int GESTURE_MODIFY_BRIGHT = 3;
    /**
     * 1000 * 5 = 5000, on the same millisecond scale as the 60 * 1000 = 60000 refresh delay above.
     */
    public static final int TREASURE_CONTENT_DELAY = 1000 * 5;
    public static final int TREASURE_CONTENT_TIME = 700;
    public static final float STEP_PROGRESS = 2f;        // 设定进度滑动时的步长，避免每次滑动都改变，导致改变过快
    public static final float STEP_VOLUME = 2f;
    public static final String ATTENTION_FOLLOW = "FOLLOW";
    public static final String ATTENTION_UNFOLLOW = "UNFOLLOW";
    public static final String ATTENTION_BOTHFOLLOW = "BOTHFOLLOW";
    public static final int GIFT_ICON = 2;
    public static final int MSG_ICON = 1;
    public static final int SHARE_ICON = 3;
    public static final int LOAD_PREFS = 5;
    public static final int ADD_CART_URL = 1;
    /**
     * Buffer and playback codes take 11 and 13 to 16; 12 is not used by any of these constants.
     */
    public static final int BUFFER_START = 11;
    public static final int BUFFER_COMPLETE = 13;
    public static final int PLAY_COMPLETE = 14;
    public static final int INIT_DW_SUCCESS = 15;
    public static final int ON_STREAM_PAUSE = 16;
    public static final int VIDEOVIEW_REQUEST_LAYOUT = 4096;
    /**
     * The hex codes sit far above the small decimal ones: 0x5000 = 20480, 0x7000 = 28672, 0x7001 =
     * 28673, and GUIDE_FLAG 0x6000 = 24576.
     */
    public static final int MSG_LOAD_VIDEO_TREASURE_FLAG = 0x5000;
    public static final int MSG_TREASURE_CONTENT_HIDE = 0x7000;
    public static final int MSG_TREASURE_CONTENT_SHOW = 0x7001;
    public static final int OPEN_FILE = 0;
    public static final int OPEN_START = 1;
    public static final int OPEN_SUCCESS = 2;
    public static final int OPEN_FAILED = 3;
    public static final int CLOSE_START = 21;
    public static final int CLOSE_COMPLETE = 22;
    public static final int PRIVATE_DATA = 23;
    public static final int GUIDE_FLAG = 0x6000;
    public static final int GUIDE_IMAGE_DELAY = 3000;
    /**
     * Module codes are strings, so callers compare them as text: "10", "20" and "30".
     */
    public static final String TOP_AD_MODULE = "10";
    public static final String BODY_AD_MODULE = "20";
    public static final String CONSULT_MODULE = "30";
    public static final String MEDIAPLAYER_VIDEOVIEW_PLAYPAGE = "0";                           //跟mediaplayer保持一致 分开定义方便扩展
    public static final int LIVE_SHOW_NORMAL_STYLE = 10;
    public static final int LIVE_SHOW_ANSWER_STYLE = 20;
    public static final int LIVE_SHOW_RICHER_STYLE = 30;

    /**
     * Receives analytics events by id and label; the map overloads carry extra fields, and
     * makeEventEx takes the same parameters as the three-argument makeEvent but is a separate
     * entry point.
     */
    public interface EventHelperListener {
      void makeEvent(String eventId,String label);
        void makeEvent(String eventId, String label, Map<String, Object> map);
        void makeEventEx(String eventId, String label, Map<String, Object> map);
    }

    /**
     * Declaration order fixes the ordinals: LIVE is 0, REPLAY 1, UNICAST 2.
     */
    public static enum ShowType {LIVE, REPLAY, UNICAST};

    /**
     * Constants are lower case, so name() and valueOf use exactly these spellings, such as
     * "disconnect".
     */
    public static enum StatusType {
        loading,
        retry,
        pause,
        preview,
        ban,
        stop,
        end,
        other,
        disconnect};
}
