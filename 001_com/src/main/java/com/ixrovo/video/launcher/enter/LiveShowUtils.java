/*
 * Holds the string keys under which launch parameters travel to the video plugin pages, the values
 * some of those keys take, style codes, aspect ratios and a callback contract for reporting
 * events. The entry parameter classes use these keys when they fill their parameter maps and
 * intents, so the sender and the receiving page must agree on each string.
 */
package com.ixrovo.video.launcher.enter;

import java.util.Map;

public class LiveShowUtils {

    public static final String EXTRAS_SHOW_TYPE = "show_type";
    public static final String EXTRAS_ROOM_ID = "extras_room_id";
    public final static String EXTRAS_VIDEO_URL = "extras_video_url";
    public final static String EXTRAS_CCROOMID = "extras_ccroomid";
    public final static String EXTRAS_TIMES_CODE = "extras_times_code";
    public final static String EXTRAS_VIDEO_ID = "extras_video_id";
    public final static String EXTRAS_VENDOR = "extras_vendor";
    public static final String EXTRAS_RETURL = "extras_retUrl";
    /**
     * EXTRAS_RETSCHEME and KEY_RETSCHEME share the text "retScheme", and EXTRAS_SEEKPOSITION and
     * KEY_SEEKPOSITION share "seekPosition", so either name of a pair writes the same map entry.
     */
    public static final String EXTRAS_RETSCHEME = "retScheme";
    public static final String EXTRAS_SEEKPOSITION = "seekPosition";//上次播放点
    public static final String EXTRAS_APP_BROADCAST = "extras_app_broadcast";
    public static final String EXTRAS_PLAYPAGE = "extras_playpage";//播放选页
    /**
     * These two strings are the values used with EXTRAS_PLAYPAGE.
     */
    public static final String MEDIAPLAYER_VIDEOVIEW_PLAYPAGE = "0";
    public static final String SCROLL_VIDEOVIEW_PLAYPAGE = "1";
    public static final String EXTRAS_BIZINFO = "bizInfo";
    public static final String EXTRAS_VIDEO_PATH = "video_path";
    public static final String KEY_SEEKPOSITION = "seekPosition";
    public final static String KEY_TIMES_CODE = "timescode";
    public final static String KEY_CCROOMID = "ccRoomID";
    public final static String KEY_RETURL = "retUrl";
    public final static String KEY_RETSCHEME = "retScheme";
    public final static String KEY_VIDEO_URL = "videourl";
    public final static String KEY_VENDOR = "vendor";
    public static final String IS_NEED_BACK = "is_need_back";
    public static final String EXTRAS_IN_TYPE = "inType";
    public static final String EXTRAS_INFO_ID = "extras_info_id";

    public static final String KEY_PAGE_SOURCE = "page_source";

    public static final int LIVE_SHOW_NORMAL_STYLE = 10;
    public static final int LIVE_SHOW_ANSWER_STYLE = 20;
    public static final int LIVE_SHOW_RICHER_STYLE = 30;

    /**
     * The two ratios are reciprocals, 9/16 = 0.5625 and 16/9 ≈ 1.778; the float casts keep integer
     * division from truncating them to 0 and 1.
     */
    public static float VIDEO_RATE_PHONE = (float) 9 / (float) 16;
    public static float VIDEO_RATE_PC = (float) 16 / (float) 9;


    public interface EventHelperListener {
        void makeEvent(String pageId, String action);

        void makeEventEx(String pageId, String action, Map<String, Object> params);

        void makeEvent(String pageId, String action, Map<String, Object> params);
    }
}
