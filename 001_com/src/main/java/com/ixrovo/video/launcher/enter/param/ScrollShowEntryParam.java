/*
 * Carries the launch parameters of the scroll show page and turns them into the map and intent
 * flags that gotoActivity passes on. It is built from a video id alone or copied from a
 * LiveShowDetailInfo. toMapParam writes ten keys whichever fields were set, and toFlags follows
 * the same context and push rule as the live and media play pages.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.LiveShowUtils;
import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class ScrollShowEntryParam implements VideoEntryParam {
    private String videoId;
    public String pageSource;//埋点
    public String seekPosition;//上次播放点
    public String ccRoomId;
    public String timesCode;
    public String vendor;
    public String retUrl;
    public String retScheme;
    public String videoUrl;
    public boolean needBack;
    public boolean isFromPush;

    /**
     * Only the video id is set; the strings stay null and needBack and isFromPush stay false until
     * assigned.
     */
    public ScrollShowEntryParam(String videoId) {
        this.videoId = videoId;
    }

    public ScrollShowEntryParam(LiveShowDetailInfo info, String pageSource, boolean isPush, boolean isFromPush) {
        // The back flag is set when the caller marks the launch as a push or when the detail info
        // asks for one.
        boolean needback = isPush || info.needback;
        // targetid is kept as text here, unlike the live page, which parses it.
        this.videoId = info.targetid;
        this.needBack = needback;
        this.isFromPush = isFromPush;
        this.pageSource = pageSource;

        timesCode = info.timescode;
        ccRoomId = info.ccRoomID;
        videoUrl = info.videourl;
        vendor = "" + info.vendor;
        retUrl = info.retUrl;
        retScheme = info.retScheme;
        seekPosition = info.seekPosition;
    }

    @Override
    public Map<String, Object> toMapParam() {
        Map<String, Object> params = new HashMap<>();
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_VIDEO_ID, videoId);
        SafeUtils.put4Safe(params, LiveShowUtils.KEY_PAGE_SOURCE, pageSource);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_VIDEO_URL, videoUrl);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_CCROOMID, ccRoomId);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_TIMES_CODE, timesCode);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_VENDOR, vendor);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_RETURL, retUrl);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_RETSCHEME, retScheme);
        SafeUtils.put4Safe(params, LiveShowUtils.KEY_SEEKPOSITION, seekPosition);
        SafeUtils.put4Safe(params, LiveShowUtils.IS_NEED_BACK, needBack);
        return params;
    }

    @Override
    public int toFlags(Context context) {
        //NOTE: 如果context 不是Activity时，才加此标记flags
        int flags = context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
        // Example: an application context without push gives NEW_TASK; with push, any context
        // gives NEW_TASK | CLEAR_TOP.
        if(isFromPush){
            flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        return flags;
    }
}
