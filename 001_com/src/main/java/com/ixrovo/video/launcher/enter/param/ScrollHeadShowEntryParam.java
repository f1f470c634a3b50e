/*
 * Carries the launch parameters of the scroll head show page, copied from a LiveShowDetailInfo or
 * assigned field by field. It turns them into a five-entry map and intent flags for gotoActivity.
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

public class ScrollHeadShowEntryParam implements VideoEntryParam {

    public String pageSource;       //埋点
    public String infoId;
    public String retScheme;
    public String seekPosition;//上次播放点
    /**
     * This field is private and set only by the four-argument constructor, so an object built with
     * the no-argument constructor never gets the push flags.
     */
    private boolean isFromPush;
    /**
     * No constructor sets this field; it reaches the map under EXTRAS_IN_TYPE only if it is
     * assigned directly.
     */
    public String mInType;


    public ScrollHeadShowEntryParam() {
    }

    public ScrollHeadShowEntryParam(LiveShowDetailInfo info, String pageSource, boolean isPush, boolean isFromPush) {
        boolean needback = isPush || info.needback;
        // Takes infoId from the detail info, not targetid as the other pages do.
        infoId = info.infoId;
        this.pageSource = pageSource;
        retScheme = info.retScheme;
        seekPosition = info.seekPosition;
        this.isFromPush = isFromPush;
    }

    @Override
    public Map<String, Object> toMapParam() {
        Map<String, Object> params = new HashMap<>();
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_INFO_ID, infoId);
        SafeUtils.put4Safe(params, LiveShowUtils.KEY_PAGE_SOURCE, pageSource);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_RETSCHEME, retScheme);
        SafeUtils.put4Safe(params, LiveShowUtils.KEY_SEEKPOSITION, seekPosition);
        SafeUtils.put4Safe(params, LiveShowUtils.EXTRAS_IN_TYPE, mInType);
        return params;
    }

    @Override
    public int toFlags(Context context) {
        //NOTE: 如果context 不是Activity时，才加此标记flags
        int flags = context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
        // A push overrides the context rule and always yields NEW_TASK | CLEAR_TOP.
        if(isFromPush){
            flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        return flags;
    }

}
