/*
 * Carries the launch options for a picture-selection screen: a caller fills the public fields,
 * then asks toFlags for intent flags and toMapParam for a key-to-value map. The map combines this
 * class's own keys with keys from the nested PhotoPicker interface, so the receiving screen must
 * read exactly these strings. Each toMapParam call builds its map from the field values at that
 * moment, and no state is kept between calls.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class SelectPictureEntryParam implements VideoEntryParam {

    /**
     * {@link #KEY_RN_TAG}
     */
    public String rnTag;

    /**
     * {@link #KEY_IS_FROM_TAKE_PHOTO}
     */
    public boolean isFromTakePhoto;

    /**
     * {@link #KEY_PAGE_SOURCE}
     */
    public String pageSource;

    public int photoCount; // 选择图片数量
    public boolean showCamera; // 是否显示拍摄图标
    public boolean showGif; // 是否GIF
    public boolean previewEnabled; // 是否可以预览
    public String[] selectedImages;

    public static final String KEY_RN_TAG = "rnTag";

    public static final String KEY_IS_FROM_TAKE_PHOTO = "isFromTakePhoto";

    public static final String KEY_PAGE_SOURCE = "pageSource";

    @Override
    public int toFlags(Context context) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or Service. An Activity context can start into its own
        // task, so it gets 0, meaning no extra flag.
        return context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    @Override
    public Map<String, Object> toMapParam() {
        // Each call returns a separate HashMap, so a map handed out earlier does not change when a
        // later call is made.
        Map<String, Object> params = new HashMap<>();
        SafeUtils.put4Safe(params, KEY_RN_TAG, rnTag);
        SafeUtils.put4Safe(params, KEY_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
        SafeUtils.put4Safe(params, KEY_PAGE_SOURCE, pageSource);
        // photo picker
        SafeUtils.put4Safe(params, PhotoPicker.EXTRA_MAX_COUNT, photoCount);
        // selectedImages is stored as a String array under ORIGINAL_PHOTOS, which the picker
        // documents as its default selection. photoCount above is boxed to an Integer to match
        // MAX_COUNT's int type, so photoCount 9 becomes Integer 9. The three booleans below are
        // boxed to Boolean, not turned into text.
        SafeUtils.put4Safe(params, PhotoPicker.EXTRA_ORIGINAL_PHOTOS, selectedImages);
        SafeUtils.put4Safe(params, PhotoPicker.EXTRA_SHOW_CAMERA, showCamera);
        SafeUtils.put4Safe(params, PhotoPicker.EXTRA_SHOW_GIF, showGif);
        SafeUtils.put4Safe(params, PhotoPicker.EXTRA_PREVIEW_ENABLED, previewEnabled);

        return params;
    }

    /**
     * Key names read by the picker screen. Each value written under a key must have the type noted
     * on that key, for example an int for MAX_COUNT.
     */
    interface PhotoPicker {
        /**
         * 最大图片选择次数，int类型
         */
        String EXTRA_MAX_COUNT = "MAX_COUNT";
        String EXTRA_GRID_COLUMN = "column";
        /**
         * 默认选择的数据集
         */
        String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
        /**
         * 是否显示拍摄
         */
        String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
        /**
         * 是否显示动图
         */
        String EXTRA_SHOW_GIF = "SHOW_GIF";
        /**
         * 是否可以预览
         */
        String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
        /**
         * 仅仅看视频
         */
        String EXTRA_SHOW_VIDEO_ONLY = "SHOW_VIDEO_ONLY";
    }
}
