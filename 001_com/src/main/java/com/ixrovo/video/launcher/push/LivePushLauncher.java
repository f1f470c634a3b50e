/*
 * Turns a push payload string into a LiveShowDetailInfo and hands it to LiveSchemeLauncher, which
 * picks and opens the matching player screen. Only four keys are read, and the style is taken from
 * the payload's "uiStyle" key rather than "style".
 */
package com.ixrovo.video.launcher.push;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixrovo.video.launcher.model.LiveShowDetailInfo;
import com.ixrovo.video.launcher.scheme.LiveSchemeLauncher;
import com.ixrovo.video.launcher.utils.JsonUtil;

import org.json.JSONObject;

public class LivePushLauncher {

    public static final String EXTRAS_LIVE_PUSH_TARGETID = "targetid";
    public static final String EXTRAS_LIVE_PUSH_VIDEOTYPE = "videotype";
    public static final String EXTRAS_LIVE_PUSH_STYLE = "uiStyle";
    public static final String EXTRAS_LIVE_PUSH_SOURCETYPE = "sourcetype";

    public static void gotoLiveActivity(@NonNull Context context, String str) {
        JSONObject jsonObject = JsonUtil.string2JsonObject(str);
        LiveShowDetailInfo info = new LiveShowDetailInfo();
        info.targetid = JsonUtil.getStringValue(jsonObject, EXTRAS_LIVE_PUSH_TARGETID);
        info.videotype = JsonUtil.getStringValue(jsonObject, EXTRAS_LIVE_PUSH_VIDEOTYPE);
        info.style = JsonUtil.getStringValue(jsonObject, EXTRAS_LIVE_PUSH_STYLE);
        info.sourcetype = JsonUtil.getStringValue(jsonObject, EXTRAS_LIVE_PUSH_SOURCETYPE);
        // Opens with fromOut and needBack false and no page source. Fields not read here keep
        // their defaults, such as playPage "0", so a non-BROADCAST push goes to the media player.
        LiveSchemeLauncher.gotoLiveDetailWithInfo(context, info, false, false, null);
    }
}
