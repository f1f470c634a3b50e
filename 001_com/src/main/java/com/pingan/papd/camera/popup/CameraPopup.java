package com.pingan.papd.camera.popup;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.pingan.papd.R;

import com.pingan.papd.camera.action.CameraAction;
import com.pingan.papd.camera.listener.ImageListListener;
import com.pingan.papd.camera.mode.CropMode;
import com.pingan.papd.camera.picker.CameraActionListener;
import com.pingan.papd.camera.picker.CameraResultHandler;
import com.pingan.papd.camera.listener.CameraResultListener;

/**
 * The camera/album popup of a form with several upload buttons: show remembers which button
 * opened it, the pick goes through the camera picker (with or without cropping), and the picked
 * file's path goes to the result listener. The quick-inquiry form's popup takes the picture
 * without cropping and says so when no app on the phone can take or pick one.
 */
public class CameraPopup {

    /** Gets the file of the picked picture. */
    public abstract static class OnImagePickListener {
        public abstract void onImagePicked(String filePath);
    }

    /** Told when the chosen pick can't be done. */
    public abstract static class OnPickErrorListener {
        public abstract void onPickError(String message);
    }

    private final Activity activity;
    private final CameraResultHandler picker;
    private boolean crop = true;
    private int clickedViewId;
    private OnPickErrorListener errorListener;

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

    public CameraPopup(Activity activity, final OnImagePickListener pickListener, OnPickErrorListener errorListener) {
        this.activity = activity;
        this.errorListener = errorListener;
        this.crop = false;
        picker = new CameraResultHandler(activity, new CameraResultListener() {
            @Override
            public void onImageUrlChanged(String url) {
                if (pickListener != null) {
                    pickListener.onImagePicked(url);
                }
            }
        }, new StartingActionListener());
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

    public void show(View anchor) {
        show(anchor, 0);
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
            if (canPick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), R.string.camera_popup_no_camera)) {
                cameraAction.setMode(cameraMode());
                startAction();
            }
        }

        @Override
        public void onCropGallery(CameraAction cameraAction) {
            if (canPick(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    R.string.camera_popup_no_album)) {
                cameraAction.setMode(galleryMode());
                startAction();
            }
        }

        @Override
        public void onAlbumClosed() {
        }
    }

    /** With an error listener, a pick that no app on the phone can do is reported instead. */
    private boolean canPick(Intent probe, int errorRes) {
        if (errorListener == null || probe.resolveActivity(activity.getPackageManager()) != null) {
            return true;
        }
        picker.dismiss();
        errorListener.onPickError(activity.getString(errorRes));
        return false;
    }
}
