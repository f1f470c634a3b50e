package com.pingan.papd.jigsaw;

import android.util.Log;

import com.pingan.papd.QuestionImgCamera;

import java.util.ArrayList;

/**
 * Hands the pictures uploaded for the plugin's question page to the plugin: its page takes them
 * through the trigger "setImageMap".
 */
class HostBridgeUploadListener implements QuestionImgCamera.ImageUploadListener {
    private static final String TAG = "HostBridgeUpload";
    private final HallPluginHostBridge bridge;

    HostBridgeUploadListener(HallPluginHostBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onImagesUploaded(ArrayList<String> imageUrls) {
        bridge.triggerPlugin("setImageMap", imageUrls);
    }

    @Override
    public void onUploadFailed(String message) {
        Log.w(TAG, "upload failed: " + message);
    }
}
