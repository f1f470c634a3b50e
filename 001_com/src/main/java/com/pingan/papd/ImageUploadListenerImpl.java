package com.pingan.papd;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.papd.plugin.ReflectionUtil;

import java.util.ArrayList;

/**
 * Hands the pictures uploaded for the plugin's question page back to that page: the question
 * activity that asked for the photo takes them through "setImageMap", as the hall bridge's page does.
 */
class ImageUploadListenerImpl implements ImageUploadListener {
    private static final String TAG = "DLHostEventManager";
    private final DLHostEventManager manager;

    ImageUploadListenerImpl(DLHostEventManager manager) {
        this.manager = manager;
    }

    @Override
    public void onImagesUploaded(ArrayList<String> imageUrls) {
        ReflectionUtil.invokeMethod(manager.mQuestionActivity, "setImageMap", imageUrls);
    }

    @Override
    public void onUploadFailed(String message) {
        Log.w(TAG, "upload failed: " + message);
    }
}
