package com.pingan.entity.api.bean;

/**
 * The tag of a layer of the video-consult home (id, name, type of the hm tag).
 */
public class TagInfo extends com.ixrovo.hm.sdk.android.entity.TagInfo {
}
