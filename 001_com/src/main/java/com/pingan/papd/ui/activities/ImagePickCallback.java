package com.pingan.papd.ui.activities;

import com.pingan.papd.camera.listener.CameraResultListener;

/**
 * The picture picked in the private chat is sent as a picture message.
 */
final class ImagePickCallback implements CameraResultListener {
    private final PrivateChatDetailActivity activity;

    ImagePickCallback(PrivateChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageUrlChanged(String url) {
        activity.sendMessage(url, 0, 3);
    }
}
