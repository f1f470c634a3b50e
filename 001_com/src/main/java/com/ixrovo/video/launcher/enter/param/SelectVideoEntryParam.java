/*
 * Carries the launch options for a video-selection screen, following the same toFlags and
 * toMapParam steps as the picture-selection parameters. The map holds the caller tag, the origin
 * flag and the page source under this class's own keys, and the picker options under the nested
 * PhotoPicker keys. Among them is a video-only switch, and there is no preselected list. The
 * caller sets the fields before calling toMapParam, which reads them once into a new map.
 */
package com.ixrovo.video.launcher.enter.param;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.video.launcher.enter.VideoEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import java.util.HashMap;
import java.util.Map;

public class SelectVideoEntryParam implements VideoEntryParam {

    /**
     * {@link #KEY_RN_TAG}
     */
    public String rnTag;

    /**
     * {@link #KEY_IS_FROM_VIDEO_RECORD}
     */
    public boolean isFromVideoRecord;

    /**
     * {@link #KEY_PAGE_SOURCE}
     */
    public String pageSource;

    /**
     * This value goes under the picker's MAX_COUNT key, not under a key of its own.
     */
    public int maxCount; // 选择图片数量
    public boolean showCamera; // 是否显示拍摄图标
    /**
     * Sent under SHOW_VIDEO_ONLY as a boxed Boolean.
     */
    public boolean onlyVieo; // 是否只看视频
    public boolean showGif; // 是否GIF
    public boolean previewable; // 是否可以预览

    public static final String KEY_RN_TAG = "rnTag";
    public static final String KEY_IS_FROM_VIDEO_RECORD = "isFromVideoRecord";
    public static final String KEY_PAGE_SOURCE = "pageSource";

    @Override
    public int toFlags(Context context) {
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, while an
        // Activity context gets 0.
        return context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    @Override
    public Map<String, Object> toMapParam() {
        // A HashMap does not keep insertion order, so the order of the put calls below does not
        // matter to a reader of the map.
        Map<String, Object> params = new HashMap<>();
        SafeUtils.put4Safe(params, KEY_RN_TAG, rnTag);
        SafeUtils.put4Safe(params, KEY_IS_FROM_VIDEO_RECORD, isFromVideoRecord);
        SafeUtils.put4Safe(params, KEY_PAGE_SOURCE, pageSource);
        // photo picker
        SafeUtils.put4Safe(params, PhotoPicker.EXTRA_MAX_COUNT, maxCount);
        SafeUtils.put4Safe(params, PhotoPicker.EXTRA_SHOW_CAMERA, showCamera);
        SafeUtils.put4Safe(params, PhotoPicker.EXTRA_SHOW_VIDEO_ONLY, onlyVieo);
        SafeUtils.put4Safe(params, PhotoPicker.EXTRA_SHOW_GIF, showGif);
        SafeUtils.put4Safe(params, PhotoPicker.EXTRA_PREVIEW_ENABLED, previewable);

        return params;
    }

    /**
     * This nested interface is separate from the one in SelectPictureEntryParam. Editing a key
     * string here does not change the other copy, so both must be kept in step if the picker reads
     * the same keys.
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
