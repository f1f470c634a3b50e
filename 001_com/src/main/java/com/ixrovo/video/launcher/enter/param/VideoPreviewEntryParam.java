/*
 * Describes how to open a video preview: the video path, a caller tag, a page source and whether
 * the preview was reached from the album picker. toMapParam puts these four values into a new map,
 * and toFlags chooses the intent flag from the context type.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoPreviewEntryParam implements VideoEntryParam {

    public String videoPath;

    /**
     * {@link #KEY_RN_TAG}
     */
    public String rnTag;

    /**
     * {@link #KEY_PAGE_SOURCE}
     */
    public String pageSource;

    /**
     * 是否是选相册过来的
     * {@link #KEY_IS_FROM_PHOTO_PICKER}
     */
    public boolean isFromPhotoPicker;

    public static final String KEY_RN_TAG= "rnTag";

    public static final String KEY_VIDEO_PATH = "videoPath";
    public static final String KEY_IS_FROM_PHOTO_PICKER = "isFromPhotoPicker";
    public static final String KEY_IS_FROM_RN = "isFromRN";
    public static final String KEY_IS_FROM_VIDEO_RECORD = "isFromVideoRecord";
    public static final String KEY_IS_SELECTED = "isSelected";
    public static final String KEY_PAGE_SOURCE = "pageSource";

    @Override
    public int toFlags(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is required by Android when the start comes from a non-Activity
        // context, and an Activity context gets 0.
        return context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    @Override
    public Map<String, Object> toMapParam() {
        Map<String, Object> params = new HashMap<>();
        SafeUtils.put4Safe(params, KEY_RN_TAG, rnTag);
        SafeUtils.put4Safe(params, KEY_VIDEO_PATH, videoPath);
        // Appending "" turns the boolean into the text "true" or "false". The receiver therefore
        // gets a String here, while the picker classes send Boolean objects.
        SafeUtils.put4Safe(params, KEY_IS_FROM_PHOTO_PICKER, isFromPhotoPicker + "");
        SafeUtils.put4Safe(params, KEY_PAGE_SOURCE, pageSource);

        return params;
    }
}
