/*
 * Carries the launch parameters of the media play page and turns them into the map and intent
 * flags that gotoActivity passes on. It can be built from a video id alone, from a
 * LiveShowDetailInfo or from a PlayVideoContent. Each constructor fills a different subset of
 * fields, and toMapParam writes all twelve keys whichever ones were set.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.LiveShowUtils;
import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.model.PlayVideoContent;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class MediaPlayEntryParam implements VideoEntryParam {
    public String videoUrl;
    /**
     * No constructor sets this field; callers assign it directly before the launch.
     */
    public String videoPath;
    public String seekPosition;//上次播放点
    public String pageSource;
    public String timesCode;
    public String ccRoomId;
    public String bizInfo;
    public String vendor;
    public String retUrl;
    public String retScheme;
    public boolean needBack;
    public boolean isFromPush;
    /**
     * Can be set only through a constructor, and is sent under EXTRAS_VIDEO_ID.
     */
    private String paramVideoId;



    public MediaPlayEntryParam(String paramVideoId) {
        this.paramVideoId = paramVideoId;
    }

    public MediaPlayEntryParam(LiveShowDetailInfo info, String pageSource, boolean isPush, boolean isFromPush) {
        boolean needback = isPush || info.needback;
        // targetid is kept as text here, unlike the live page, which parses it as a number.
        this.paramVideoId = info.targetid;
        this.pageSource = pageSource;
        videoUrl = info.videourl;
        ccRoomId = info.ccRoomID;
        timesCode = info.timescode;
        vendor = "" + info.vendor;
        retUrl = info.retUrl;
        retScheme = info.retScheme;
        seekPosition = info.seekPosition;
        this.needBack = needback;
        this.isFromPush = isFromPush;
    }

    /**
     * The content's hook becomes retScheme and its seek becomes seekPosition. videoUrl and the
     * other info fields stay null, and needBack and isFromPush stay false.
     */
    public MediaPlayEntryParam(PlayVideoContent playVideoContent) {
        this.paramVideoId = playVideoContent.id;
        this.retScheme = playVideoContent.hook;
        this.seekPosition = playVideoContent.seek;
        this.bizInfo = playVideoContent.bizInfo;
        this.pageSource = playVideoContent.pageSource;
    }

    @Override
    public Map<String, Object> toMapParam() {
        Map<String, Object> params = new HashMap<>();
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_VIDEO_ID, paramVideoId);
        SafeUtils.put4Safe(params, LiveShowUtils.KEY_PAGE_SOURCE, pageSource);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_VIDEO_PATH, videoPath);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_VIDEO_URL, videoUrl);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_CCROOMID, ccRoomId);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_TIMES_CODE, timesCode);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_VENDOR, vendor);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_RETURL, retUrl);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_RETSCHEME, retScheme);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_BIZINFO, bizInfo);
        // KEY_SEEKPOSITION and EXTRAS_SEEKPOSITION are both "seekPosition", so the page reads the
        // same entry under either name.
        SafeUtils.put4Safe(params, LiveShowUtils.KEY_SEEKPOSITION, seekPosition);
        SafeUtils.put4Safe(params, LiveShowUtils.IS_NEED_BACK, needBack);
        return params;
    }

    @Override
    public int toFlags(Context context) {
        int flags = context instanceof Activity ?
                0 : Intent.FLAG_ACTIVITY_NEW_TASK;
        // This follows the same rule as the other pages: a push forces NEW_TASK | CLEAR_TOP, even
        // from an Activity context.
        if(isFromPush){
            flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        return flags;
    }
}
