/*
 * Packs the options for a photo-taking screen: a caller tag, a page source, a maximum count and an
 * already-selected image list. toFlags picks the intent flag from the kind of context, and
 * toMapParam writes the four fields into a new map under this class's own keys.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class TakePhotoEntryParam implements VideoEntryParam {

    /**
     * {@link #KEY_RN_TAG}
     */
    public String rnTag;

    /**
     * {@link #KEY_PAGE_SOURCE}
     */
    public String pageSource;

    /**
     * {@link #KEY_MAX_NUM}
     */
    public int maxNum;

    /**
     * Sent under the key "selectedImages" rather than the picker's ORIGINAL_PHOTOS key, so the
     * receiving screen must read it by that name.
     */
    public String[] selectedImages;  // 默认全局选择的集合

    public static final String KEY_RN_TAG= "rnTag";

    public static final String KEY_MAX_NUM = "maxNum";

    public static final String KEY_SELECTED_IMAGES = "selectedImages";

    public static final String KEY_PAGE_SOURCE = "pageSource";

    @Override
    public int toFlags(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is returned only for a non-Activity context, which Android
        // requires for starting an activity.
        return context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    @Override
    public Map<String, Object> toMapParam() {
        Map<String, Object> params = new HashMap<>();
        SafeUtils.put4Safe(params, KEY_RN_TAG, rnTag);
        SafeUtils.put4Safe(params, KEY_PAGE_SOURCE, pageSource);
        // maxNum is boxed to an Integer, so a value of 3 is stored as Integer 3.
        SafeUtils.put4Safe(params, KEY_MAX_NUM, maxNum);
        SafeUtils.put4Safe(params, KEY_SELECTED_IMAGES, selectedImages);

        return params;
    }
}
