/*
 * Carries the anchor id for the ranking list page. Its map holds that single value, and its flags
 * add NEW_TASK only for a non-Activity context, with no push case.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class RankingListEntryParam implements VideoEntryParam {
    /**
     * This key is kept here rather than in LiveShowUtils.
     */
    public static final String ANCHOR_ID = "ANCHOR_ID";
    public long anchorId;

    @Override
    public Map<String, Object> toMapParam() {
        Map<String, Object> params = new HashMap<>();
        SafeUtils.put4Safe(params, ANCHOR_ID, anchorId);
        return params;
    }

    @Override
    public int toFlags(Context context) {
        return context instanceof Activity ?
                0 : Intent.FLAG_ACTIVITY_NEW_TASK;
    }
}
