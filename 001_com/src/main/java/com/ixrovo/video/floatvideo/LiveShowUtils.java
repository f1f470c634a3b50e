/*
 * Shared constants and small types for the live show and the video player: string keys for extras
 * and parameters, numeric codes for styles, messages, player events, operations, icons and
 * gestures, delays, aspect ratios, an event-reporting callback and enums for show type and
 * playback status with lenient parsing helpers.
 */
package com.ixrovo.video.floatvideo;

import java.util.Map;

public class LiveShowUtils {
    public static final String ATTENTION_FOLLOW = "FOLLOW";
    public static final String ATTENTION_UNFOLLOW = "UNFOLLOW";
    public static final String ATTENTION_BOTHFOLLOW = "BOTHFOLLOW";
    /**
     * Some EXTRAS_* values equal their KEY_* counterparts. EXTRAS_SEEKPOSITION and
     * KEY_SEEKPOSITION are both "seekPosition", and EXTRAS_RETSCHEME and KEY_RETSCHEME are both
     * "retScheme", so either constant reads the same entry.
     */
    public static final String EXTRAS_BIZINFO = "bizInfo";
    public static final String EXTRAS_SEEKPOSITION = "seekPosition";
    public static final String EXTRAS_RETSCHEME = "retScheme";
    public static final String EXTRAS_PUSH_ACTION = "extras_push_action";
    public static final String EXTRAS_APP_BROADCAST = "extras_app_broadcast";
    public static final String EXTRAS_SHOW_TYPE = "show_type";
    public static final String EXTRAS_SOURCE_TYPE = "source_type";
    public static final String EXTRAS_VIDEO_PATH = "video_path";
    public static final String EXTRAS_CCROOMID = "extras_ccroomid";
    public static final String EXTRAS_PLAYPAGE = "extras_playpage";
    public static final String EXTRAS_VENDOR = "extras_vendor";
    public static final String EXTRAS_VIDEO_URL = "extras_video_url";
    public static final String EXTRAS_RETURL = "extras_retUrl";
    public static final String EXTRAS_VIDEO_ID = "extras_video_id";
    public static final String EXTRAS_TIMES_CODE = "extras_times_code";
    public static final String EXTRAS_ROOM_ID = "extras_room_id";
    /**
     * Play-page identifiers are strings, not ints, so they must be compared with equals against
     * text such as "0".
     */
    public static final String MEDIAPLAYER_VIDEOVIEW_PLAYPAGE = "0";
    public static final String SCROLL_VIDEOVIEW_PLAYPAGE = "1";
    public static final String IS_NEED_BACK = "is_need_back";
    public static final String KEY_CCROOMID = "ccRoomID";
    public static final String KEY_PLAYPAGE = "playPage";
    public static final String KEY_VENDOR = "vendor";
    public static final String KEY_RETURL = "retUrl";
    public static final String KEY_VIDEO_URL = "videourl";
    public static final String KEY_SEEKPOSITION = "seekPosition";
    public static final String KEY_RETSCHEME = "retScheme";
    public static final String KEY_PAGE_SOURCE = "page_source";
    public static final String KEY_TIMES_CODE = "timescode";
    public static final String TOP_AD_MODULE = "10";
    public static final String BODY_AD_MODULE = "20";
    public static final String CONSULT_MODULE = "30";
    /**
     * GUIDE_FLAG, GOOD_FLAG and the three MSG_*TREASURE* codes are five distinct values that also
     * differ from every player event code below, so one switch can tell them all apart.
     */
    public static final int GUIDE_FLAG = 24576;

    /**
     * The declaration order differs from the value order: normal is 10, answer is 20 and richer is
     * 30.
     */
    public static final int LIVE_SHOW_NORMAL_STYLE = 10;
    public static final int LIVE_SHOW_RICHER_STYLE = 30;
    public static final int LIVE_SHOW_ANSWER_STYLE = 20;

    /**
     * Each action string is distinct, so a filter on one action never matches the other two.
     */
    public static final String ACTION_FINISH_PLAYER_ACTIVITY = "com.pingan.papd.liveshow.action_finish_player_activity";
    public static final String ACTION_FINISH_ACTIVITY_4_VIDEO_MAIN = "com.pingan.papd.liveshow.action_finish_activity_4_video_main";
    public static final String ACTION_FINISH_ACTIVITY_4_VIDEO_DETAIL = "com.pingan.papd.liveshow.action_finish_activity_4_video_detail";

    public static final int GUIDE_IMAGE_DELAY = 3000;
    public static final int GOOD_IMAGE_DELAY = 5000;
    public static final int REQ_VIDEO_TOP_DATA_DELAY = 60000;
    public static final int TREASURE_CONTENT_TIME = 700;
    public static final int TREASURE_CONTENT_DELAY = 5000;
    public static final int GOOD_FLAG = 24577;
    public static final int MSG_LOAD_VIDEO_TREASURE_FLAG = 20480;
    public static final int MSG_TREASURE_CONTENT_HIDE = 28672;

    /**
     * These ratios are not final, so any code can reassign them. As declared they are reciprocals:
     * 9/16 = 0.5625 and 16/9 ≈ 1.778.
     */
    public static float VIDEO_RATE_PHONE = 9.0f / 16;
    public static float VIDEO_RATE_PC = 16.0f / 9;

    /**
     * Link-action codes 0 to 3 overlap with other groups, for example OPEN_FILE and DEFAULT_ITEM
     * are also 0, so a value has meaning only within the group it came from.
     */
    public static final int GOTO_NONE_URL = 0;
    public static final int ADD_CART_URL = 1;
    public static final int GOTO_ORDER_URL = 2;
    public static final int GOTO_DETAIL_URL = 3;


    public static final int DEFAULT_ITEM = 0;
    public static final int OVERSEA_ITEM = 10;


    public static final int IJKPLAYER_NORMAL_ERROR_CODE = -10000;
    public static final int IJKPLAYER_FINAL_ERROR_CODE = -160415;


    public static final int MSG_ICON = 1;
    public static final int GIFT_ICON = 2;
    public static final int SHARE_ICON = 3;

    public static final int MSG_TREASURE_CONTENT_SHOW = 28673;


    /**
     * Position values 10 and 20 overlap with the type codes, since OPERATION_TYPE_SHOPPING is also
     * 10, so positions and types must not be mixed.
     */
    public static final int OPERATION_POSITION_ON = 10;
    public static final int OPERATION_POSITION_OFF = 20;

    public static final int OPERATION_TYPE_SHOPPING = 10;
    public static final int OPERATION_TYPE_SCHEME = 40;
    public static final int OPERATION_TYPE_LINK = 50;
    public static final int OPERATION_TYPE_TEL = 60;

    public static final float STEP_PROGRESS = 2f;
    public static final float STEP_VOLUME = 2f;
    /**
     * Gesture kinds 1 to 3 share values with MSG_ICON to SHARE_ICON and with OPEN_START to
     * OPEN_FAILED.
     */
    public static final int GESTURE_MODIFY_PROGRESS = 1;
    public static final int GESTURE_MODIFY_VOLUME = 2;
    public static final int GESTURE_MODIFY_BRIGHT = 3;
    /**
     * Player event codes are distinct from each other but not contiguous: 4, 6 to 10, 12 and 18 to
     * 20 are unused, and VIDEOVIEW_REQUEST_LAYOUT stands apart at 4096.
     */
    public static final int OPEN_FILE = 0;
    public static final int OPEN_START = 1;
    public static final int OPEN_SUCCESS = 2;
    public static final int OPEN_FAILED = 3;
    public static final int LOAD_PREFS = 5;
    public static final int BUFFER_START = 11;
    public static final int BUFFER_COMPLETE = 13;
    public static final int PLAY_COMPLETE = 14;
    public static final int INIT_DW_SUCCESS = 15;
    public static final int ON_STREAM_PAUSE = 16;
    public static final int SHOW_TOAST_MSG = 17;
    public static final int VIDEOVIEW_REQUEST_LAYOUT = 4096;
    public static final int CLOSE_START = 21;
    public static final int CLOSE_COMPLETE = 22;
    public static final int PRIVATE_DATA = 23;

    /**
     * Event-reporting callback whose overloads range from the full form (category, event, argument
     * map, label) down to category and event only, plus makeEventEx with a parameter map;
     * implementations decide how the shorter forms fill in what is missing.
     */
    public interface EventHelperListener {
        public void makeEvent(String categoryId, String eventId, Map<String, Object> argMap,
                              String label);

        public void makeEvent(String categoryId, String eventId, Map<String, Object> argMap);

        public void makeEvent(String categoryId, String eventId);

        public void makeEventEx(String categoryId, String eventId, Map<String, Object> params);
    }

    public enum ShowType {
        LIVE,   // 直播活动
        REPLAY,  // 直播结束回放
        UNICAST; // 录播活动

        /**
         * Matches names exactly and with case: "LIVE" gives LIVE, while "live", an unknown name or
         * null makes valueOf throw, and the catch turns that into a null result that callers must
         * check.
         */
        public static ShowType valueOfEx(String name) {
            ShowType type = null;
            try {
                type = ShowType.valueOf(name);
            } catch (Exception e) {
            }
            return type;
        }

        /**
         * Ignores case and has only two outcomes: "broadcast" in any case gives LIVE, and any
         * other text, null included, gives REPLAY; UNICAST is never returned.
         */
        public static ShowType toLiveOrReplay(String showType) {
            return "BROADCAST".equalsIgnoreCase(showType) ? LIVE : REPLAY;
        }
    }

    /**
     * Constant names are lower case, so StatusType.valueOf needs lower-case input such as
     * "loading".
     */
    public enum StatusType {
        loading, //加载
        retry,  //重试
        pause, //互动暂停
        preview, //预览
        ban, //禁播
        stop, //主播暂停
        end,//直播结束以后rtmp 结束
        other,//其它错误
        disconnect; //断开
    }
}
