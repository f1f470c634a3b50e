package com.pingan.papd.camera.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pingan.papd.camera.mode.CropMode;
import com.pingan.papd.camera.picker.CameraActionListener;
import com.pingan.papd.camera.picker.CameraResultHandler;
import com.pingan.papd.camera.listener.CameraResultListener;

/**
 * The camera/album popup of a form with several upload buttons: show remembers which button
 * opened it, the pick goes through the camera picker (with or without cropping), and the picked
 * file's path goes to the result listener.
 */
public class CameraPopup {

    private final CameraResultHandler picker;
    private boolean crop = true;
    private int clickedViewId;

    public CameraPopup(Activity activity, CameraActionListener actionListener,
                       CameraResultListener resultListener) {
        picker = new CameraResultHandler(activity, resultListener, actionListener);
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public CropMode cameraMode() {
        return crop ? CropMode.OPEN_CAMERA_CROP : CropMode.OPEN_CAMERA;
    }

    public CropMode galleryMode() {
        return crop ? CropMode.OPEN_GALLERY_CROP : CropMode.OPEN_GALLERY;
    }

    public void show(View anchor, int clickedViewId) {
        this.clickedViewId = clickedViewId;
        picker.showPopup(anchor);
    }

    public int getClickedViewId() {
        return clickedViewId;
    }

    /** Starts the pick chosen in the popup and closes the popup. */
    public void startAction() {
        picker.startAction();
        picker.dismiss();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        picker.handleActivityResult(requestCode, resultCode, data);
    }
}
