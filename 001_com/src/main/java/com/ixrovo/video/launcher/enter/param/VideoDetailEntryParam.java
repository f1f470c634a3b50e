/*
 * Describes how to open a video detail screen for a post: it holds the post, user, topic and
 * entry-type ids, a list of ids, a page source and a return scheme. toMapParam copies these seven
 * values into a new map keyed by the KEY_ constants, and toFlags adds FLAG_ACTIVITY_NEW_TASK when
 * the context is not an Activity. Every value written to the map is a String or a String array.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoDetailEntryParam implements VideoEntryParam {


    /**
     * {@link #KEY_POST_ID}
     */
    public String postId;

    /**
     * {@link #KEY_USER_ID}
     */
    public String userId;

    /**
     * {@link #KEY_RETURN_SCHEME}
     */
    public String retScheme;

    /**
     * {@link #KEY_TOPIC_ID}
     */
    public String topicId;

    /**
     * {@link #KEY_IN_TYPE}
     */
    public String inType;

    /**
     * {@link #KEY_IDS}
     */
    public String[] ids;

    /**
     * {@link #KEY_PAGE_SOURCE}
     */
    public String pageSource;


    public static final String KEY_POST_ID = "postId";

    public static final String KEY_USER_ID = "userId";

    public static final String KEY_RETURN_SCHEME = "retScheme";

    public static final String KEY_TOPIC_ID = "topicId";

    public static final String KEY_IN_TYPE = "inType";

    public static final String KEY_IDS = "ids";

    public static final String KEY_PAGE_SOURCE = "pageSource";

    public static final String KEY_POST_VIDEO_IMG = "videoCoverUrl";

    public static final String KEY_POST_VIDEO_URL = "videoUrl";

    public static final String KEY_POST_VIDEO_ID = "videoId";

    public static final String KEY_POST_VIDEO_W = "videoWidth";

    public static final String KEY_POST_VIDEO_H = "videoHeight";

    @Override
    public int toFlags(Context context) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when the start comes from a non-Activity
        // context, and an Activity context gets 0.
        return context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    @Override
    public Map<String, Object> toMapParam() {
        // The map is rebuilt on every call, so fields changed after one call show up only in the
        // next call's map.
        Map<String, Object> params = new HashMap<>();
        SafeUtils.put4Safe(params, KEY_POST_ID, postId);
        // The whole ids array is stored as a single String[] value under "ids", not spread across
        // separate keys.
        SafeUtils.put4Safe(params, KEY_IDS, ids);
        SafeUtils.put4Safe(params, KEY_USER_ID, userId);
        SafeUtils.put4Safe(params, KEY_TOPIC_ID, topicId);
        SafeUtils.put4Safe(params, KEY_IN_TYPE, inType);
        SafeUtils.put4Safe(params, KEY_PAGE_SOURCE, pageSource);
        // retScheme travels under the key "retScheme", matching KEY_RETURN_SCHEME.
        SafeUtils.put4Safe(params, KEY_RETURN_SCHEME, retScheme);
        return params;
    }
}
