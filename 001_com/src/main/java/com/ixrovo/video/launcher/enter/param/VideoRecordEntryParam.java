/*
 * Packs the options for a video-recording screen: a caller tag, an album-picker origin flag, a
 * page source and a pass-through message string. toMapParam writes these four values into a new
 * map, and toFlags adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoRecordEntryParam implements VideoEntryParam {

    /**
     * {@link #KEY_RN_TAG}
     */
    public String rnTag;

    /**
     * 是否是选相册过来的
     * {@link #KEY_IS_FROM_PHOTO_PICKER}
     */
    public boolean isFromPhotoPicker;

    public String pageSource;
    /**
     * {@link #KEY_RN_TRANSMISSIONMSG}
     */
    public String transmissionMsg;


    public static final String KEY_RN_TAG= "rnTag";

    /**
     * The key is the all-lowercase "transmissionmsg", which differs in case from the field name
     * transmissionMsg, so readers must use this exact string.
     */
    public static final String KEY_RN_TRANSMISSIONMSG= "transmissionmsg";

    public static final String KEY_IS_FROM_PHOTO_PICKER = "isFromPhotoPicker";

    @Override
    public int toFlags(Context context) {
        // Android requires FLAG_ACTIVITY_NEW_TASK for starting an activity from a non-Activity
        // context.
        return context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    @Override
    public Map<String, Object> toMapParam() {
        Map<String, Object> params = new HashMap<>();
        SafeUtils.put4Safe(params, KEY_RN_TAG, rnTag);
        // The flag is sent as the text "true" or "false" rather than as a Boolean.
        SafeUtils.put4Safe(params, KEY_IS_FROM_PHOTO_PICKER, isFromPhotoPicker + "");
        SafeUtils.put4Safe(params, KEY_RN_TRANSMISSIONMSG, transmissionMsg);
        // This uses the literal "pageSource" because the class has no constant for it. It is the
        // same string as KEY_PAGE_SOURCE in the other parameter classes.
        SafeUtils.put4Safe(params, "pageSource", pageSource);

        return params;
    }
}
