package com.pingan.papd.camera.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pingan.papd.R;
import com.pingan.papd.camera.CropParams;
import com.pingan.papd.camera.action.CameraAction;
import com.pingan.papd.camera.listener.CameraResultListener;
import com.pingan.papd.camera.mode.CropMode;

import java.io.File;

/**
 * The picture chooser of a screen: show() asks for a photo or an album picture (the listener
 * sets the action's mode), startAction() opens the camera or the album with the crop params, and
 * the cropped picture's path goes to the result listener.
 */
public class CameraResultHandler extends com.pingan.papd.camera.handler.CameraResultHandler {
    /** Request code of the photo. */
    public static final int REQUEST_CAMERA = 0x3103;

    private final Activity activity;
    private final CameraResultListener resultListener;
    private final CameraActionListener actionListener;
    private final CameraAction action = new CameraAction();
    private CropParams cropParams;
    private AlertDialog dialog;
    private File photo;

    public CameraResultHandler(Activity activity, CameraResultListener resultListener,
            CameraActionListener actionListener) {
        super(activity, resultListener, actionListener);
        this.activity = activity;
        this.resultListener = resultListener;
        this.actionListener = actionListener;
    }

    public void applyCropParams(CropParams params) {
        cropParams = params;
    }

    /** Asks for a photo or an album picture. */
    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{activity.getString(R.string.camerapop_take_photo),
                        activity.getString(R.string.camerapop_pick_album)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (which == 0) {
                            actionListener.onCropCamera(action);
                        } else {
                            actionListener.onCropGallery(action);
                        }
                    }
                }).create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Opens the camera or the album, as the action's mode says. */
    public void startAction() {
        if (action.getMode() == CropMode.OPEN_CAMERA_CROP) {
            photo = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir()
                    : activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } else if (action.getMode() == CropMode.OPEN_GALLERY_CROP) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            if (cropParams != null) {
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", cropParams.aspectX);
                intent.putExtra("aspectY", cropParams.aspectY);
                intent.putExtra("outputX", cropParams.outputX);
                intent.putExtra("outputY", cropParams.outputY);
            }
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK && photo != null && photo.exists()) {
                resultListener.onImageUrlChanged(photo.getAbsolutePath());
            }
        } else {
            handleResult(requestCode, resultCode, data);
        }
    }
}
