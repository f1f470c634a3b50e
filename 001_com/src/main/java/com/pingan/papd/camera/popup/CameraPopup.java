package com.pingan.papd.camera.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pingan.papd.camera.action.CameraAction;
import com.pingan.papd.camera.listener.ImageListListener;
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

    private final Activity activity;
    private final CameraResultHandler picker;
    private boolean crop = true;
    private int clickedViewId;

    public CameraPopup(Activity activity, CameraActionListener actionListener,
                       CameraResultListener resultListener) {
        this.activity = activity;
        picker = new CameraResultHandler(activity, resultListener, actionListener);
    }

    /**
     * A popup that starts the chosen pick itself; the picked file's path goes to the result
     * listener. The album pick here takes one picture, so the list listener is not called.
     */
    public CameraPopup(Activity activity, CameraResultListener resultListener,
                       ImageListListener imageListListener) {
        this.activity = activity;
        picker = new CameraResultHandler(activity, resultListener, new StartingActionListener());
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

    /** Shows the popup over the whole window. */
    public void show() {
        show(activity.getWindow().getDecorView(), 0);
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

    private final class StartingActionListener implements CameraActionListener {
        @Override
        public void onCropCamera(CameraAction cameraAction) {
            cameraAction.setMode(cameraMode());
            startAction();
        }

        @Override
        public void onCropGallery(CameraAction cameraAction) {
            cameraAction.setMode(galleryMode());
            startAction();
        }

        @Override
        public void onAlbumClosed() {
        }
    }
}
