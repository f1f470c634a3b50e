/*
 * Carries the launch parameters of the live page and turns them into the map and intent flags that
 * gotoActivity passes on, or into a ready Intent for a given activity class. The fields can be set
 * directly, set by a room-id constructor that marks the show as live, or copied from a
 * LiveShowDetailInfo. toMapParam and newIntent write the same ten keys from LiveShowUtils. toFlags
 * and newIntent choose flags by the same rule.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.ixrovo.video.launcher.enter.LiveShowUtils;
import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.model.VideoShowType;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class LiveEntryParam implements VideoEntryParam {
    public String seekPosition;
    public String showType;         //判断播放是直播还是回看
    public long roomId;             //直播间ID
    public String pageSource;       //埋点
    public String videoUrl;
    public String ccRoomId;
    public String timesCode;
    public String vendor;
    public String retUrl;
    public String retScheme;
    public boolean needBack;
    public boolean isFromPush;

    public LiveEntryParam() {
    }

    /**
     * Only the room id, show type and push origin are set; the strings stay null and needBack
     * stays false until assigned.
     */
    public LiveEntryParam(long roomId, boolean isFromPush) {
        this.roomId = roomId;
        this.showType = VideoShowType.LIVE.toString();
        this.isFromPush = isFromPush;
    }

    public LiveEntryParam(@NonNull LiveShowDetailInfo info, String pageSource, boolean isPush, boolean isFromPush) {
        // The page gets a back flag when the caller marks the launch as a push or when the detail
        // info asks for one.
        boolean needback = isPush || info.needback;
        showType = VideoShowType.toLiveOrReplay(info.videotype).toString();
        // targetid is parsed as a number, so a null or non-numeric targetid throws
        // NumberFormatException and the object is not built.
        roomId = Long.valueOf(info.targetid);
        this.pageSource = pageSource;
        videoUrl = info.videourl;
        ccRoomId = info.ccRoomID;
        timesCode = info.timescode;
        // String concatenation turns vendor into text, whatever its type.
        vendor = "" + info.vendor;
        retUrl = info.retUrl;
        retScheme = info.retScheme;
        this.needBack = needback;
        this.isFromPush = isFromPush;
    }

    @Override
    @NonNull
    public Map<String, Object> toMapParam() {
        Map<String, Object> params = new HashMap<>();
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_SHOW_TYPE, showType);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_ROOM_ID, roomId);
        SafeUtils.put4Safe(params, LiveShowUtils.KEY_PAGE_SOURCE, pageSource);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_VIDEO_URL, videoUrl);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_CCROOMID, ccRoomId);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_TIMES_CODE, timesCode);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_VENDOR, vendor);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_RETURL, retUrl);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_RETSCHEME, retScheme);
        SafeUtils.put4Safe(params, LiveShowUtils.IS_NEED_BACK, needBack);
        return params;
    }

    @Override
    public int toFlags(Context context) {
        //NOTE: 如果context 不是Activity时，才加此标记flags
        int flags = context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
        // A push overrides the context rule. Examples: an Activity context without push gives 0;
        // an application context gives NEW_TASK; a push from any context gives NEW_TASK |
        // CLEAR_TOP.
        if(isFromPush){
            flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        return flags;
    }

    /**
     * Builds the Intent directly instead of going through the plugin launch, and uses the same
     * keys as toMapParam.
     */
    public static Intent newIntent(Class<? extends Activity> activityClass, LiveEntryParam entryParam, Context context) {
        Intent intent = new Intent(context, activityClass);
        SafeUtils.putExtra4Safe(intent, LiveShowUtils.EXTRAS_SHOW_TYPE, entryParam.showType);
        SafeUtils.putExtra4Safe(intent, LiveShowUtils.EXTRAS_ROOM_ID, entryParam.roomId);
        SafeUtils.putExtra4Safe(intent, LiveShowUtils.KEY_PAGE_SOURCE, entryParam.pageSource);
        SafeUtils.putExtra4Safe(intent, LiveShowUtils.EXTRAS_VIDEO_URL, entryParam.videoUrl);

        SafeUtils.putExtra4Safe(intent, LiveShowUtils.EXTRAS_CCROOMID, entryParam.ccRoomId);
        SafeUtils.putExtra4Safe(intent, LiveShowUtils.EXTRAS_TIMES_CODE, entryParam.timesCode);
        SafeUtils.putExtra4Safe(intent, LiveShowUtils.EXTRAS_VENDOR, entryParam.vendor);
        SafeUtils.putExtra4Safe(intent, LiveShowUtils.EXTRAS_RETURL, entryParam.retUrl);
        SafeUtils.putExtra4Safe(intent, LiveShowUtils.EXTRAS_RETSCHEME, entryParam.retScheme);
        SafeUtils.putExtra4Safe(intent, LiveShowUtils.IS_NEED_BACK, entryParam.needBack);
        //NOTE: 如果context 不是Activity时，才加此标记flags
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if(entryParam.isFromPush){
            // setFlags replaces the flags instead of adding to them. For a push it discards the
            // earlier NEW_TASK and leaves NEW_TASK | CLEAR_TOP, which matches toFlags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }
}
