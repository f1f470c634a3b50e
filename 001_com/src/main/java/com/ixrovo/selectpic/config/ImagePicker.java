/*
 * Gives a chainable front end. Each setter writes straight into ConfigManager's static fields and
 * returns the shared ImagePicker instance, and start launches ImagePickerActivity for a result.
 * The instance keeps no settings of its own, so values last after destroy and across getInstance
 * calls until ConfigManager.clear resets them. Setters return the static field rather than this,
 * so after destroy they return null until getInstance is called again.
 */
package com.ixrovo.selectpic.config;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixrovo.selectpic.ImagePickerActivity;
import com.ixrovo.selectpic.engine.ImageEngine;

public class ImagePicker {
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private volatile static ImagePicker mImagePicker;

    /**
     * The outer check skips the lock once the instance exists; the inner check, under the lock,
     * stops two racing threads from each creating an instance.
     */
    public static ImagePicker getInstance() {
        if (mImagePicker == null) {
            synchronized (ImagePicker.class) {
                if (mImagePicker == null) {
                    mImagePicker = new ImagePicker();

                }
            }
        }
        return mImagePicker;
    }


    public static final String EXTRA_SELECT_VIDEO = "mediaData";


    public ImagePicker setTitle(String title) {
        ConfigManager.title = title;
        return this.mImagePicker;
    }

    public ImagePicker showImage(boolean showImage) {
        ConfigManager.showImage = showImage;
        return this.mImagePicker;
    }

    public ImagePicker showVideo(boolean showVideo) {
        ConfigManager.showVideo = showVideo;
        return this.mImagePicker;
    }

    public ImagePicker setMaxCount(int maxCount) {
        // Zero or negative counts are stored as 1; for example, setMaxCount(0) and setMaxCount(-3)
        // both store 1.
        if (maxCount <= 0) {
            maxCount = 1;
        }
        ConfigManager.maxCount = maxCount;
        return this.mImagePicker;
    }

    public ImagePicker setVideoDuration(double videoDuration) {
        ConfigManager.videoDuration = videoDuration;
        return this.mImagePicker;
    }

    public ImagePicker setVideoSize(double videoSize) {
        ConfigManager.videoSize = videoSize;
        return this.mImagePicker;
    }

    public ImagePicker setMaxNumberTip(String maxNumberTip) {
        ConfigManager.maxNumberTip = maxNumberTip;
        return this.mImagePicker;
    }

    public ImagePicker setVideoDurationTip(String videoDurationTip) {
        ConfigManager.videoDurationTip = videoDurationTip;
        return this.mImagePicker;
    }

    public ImagePicker setVideoMaxSizeTip(String videoMaxSizeTip) {
        ConfigManager.videoMaxSizeTip = videoMaxSizeTip;
        return this.mImagePicker;
    }

    public ImagePicker setMinFileSize(long minSize) {
        ConfigManager.minSize = minSize;
        return this.mImagePicker;
    }

    public ImagePicker setMinWidth(int minWidth) {
        ConfigManager.minWidth = minWidth;
        return this.mImagePicker;
    }
    public ImagePicker setMinHeight(int minHeight) {
        ConfigManager.minHeight = minHeight;
        return this.mImagePicker;
    }
    /**
     * Sets whether the original option is shown and its starting state in one call, so both values
     * are always written together.
     */
    public ImagePicker setOriginalMenu(boolean showOriginalMenu, boolean selectedOriginal) {
        ConfigManager.showOriginalMenu = showOriginalMenu;
        ConfigManager.selectedOriginal = selectedOriginal;
        return this.mImagePicker;
    }

    public ImagePicker setVideoMinSecond(int second) {
        // Converts seconds to milliseconds, so 15 becomes 15000. The multiplication is done in int
        // before widening to long, so inputs above 2147483 wrap around.
        ConfigManager.videoMinSecond = second * 1000;
        return this.mImagePicker;
    }

    public ImagePicker setVideoMaxSecond(int second) {
        // Works like setVideoMinSecond: 60 stores 60000, and the same int wraparound applies above
        // 2147483.
        ConfigManager.videoMaxSecond = second * 1000;
        return this.mImagePicker;
    }

    public ImagePicker setGif(boolean showGif) {
        ConfigManager.showGif = showGif;
        return this.mImagePicker;
    }

    /**
     * Setting a custom engine here means getImageEngine returns it instead of creating the
     * GlideEngine instance.
     */
    public ImagePicker setImageEngine(ImageEngine imageEngine) {
        ConfigManager.imageEngine = imageEngine;
        return mImagePicker;
    }

    /**
     * Only clears the singleton reference. ConfigManager values stay as they are, so a later
     * getInstance builds a new instance that sees the old settings.
     */
    public void destroy(){
        mImagePicker = null;
    }

    public ImagePicker setTrackEventSource(String sourceCls) {
        ConfigManager.trackEventSource = sourceCls;
        return mImagePicker;
    }

    /**
     * The intent carries no extras; everything set through the setters lives only in
     * ConfigManager's static fields.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting through the fragment sends the result to the fragment's onActivityResult. The
     * fragment must be attached, because getActivity() supplies the context for the intent.
     */
    public void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImagePickerActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

}
