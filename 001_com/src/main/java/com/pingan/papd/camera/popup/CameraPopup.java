package com.pingan.papd.camera.popup;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.ixrovo.cameraphontopop.CameraPop;
import com.ixrovo.cameraphontopop.OpenType;
import com.ixrovo.cameraphontopop.OperateOptions;
import com.ixrovo.cameraphontopop.wrapimpl.ISelectPhotosPop;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectFileListener;
import com.pingan.papd.R;

/**
 * The consult forms' picture chooser, on the app's CameraPop: take a photo or pick one from the
 * album. The picked picture's file goes to the pick listener; a pick that no app on the phone can
 * do goes to the error listener. The activity hands its results to onActivityResult.
 */
public class CameraPopup {

    /** Gets the file of the picked picture. */
    public interface OnImagePickListener {
        void onImagePicked(String filePath);
    }

    /** Told when the chosen pick can't be done. */
    public interface OnPickErrorListener {
        void onPickError(String message);
    }

    private final Activity activity;
    private final OnPickErrorListener errorListener;
    private final CameraPop cameraPop;

    public CameraPopup(Activity activity, final OnImagePickListener pickListener, OnPickErrorListener errorListener) {
        this.activity = activity;
        this.errorListener = errorListener;
        cameraPop = new CameraPop(activity, new Chooser(), new OnSelectFileListener() {
            @Override
            public void onFileSelected(String imgPath) {
                if (pickListener != null) {
                    pickListener.onImagePicked(imgPath);
                }
            }
        });
    }

    public void show(View anchor) {
        cameraPop.show(anchor);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        cameraPop.onActivityResult(requestCode, resultCode, data);
    }

    void open(OperateOptions options, OpenType type, Intent probe, int errorRes) {
        if (probe.resolveActivity(activity.getPackageManager()) == null) {
            if (errorListener != null) {
                errorListener.onPickError(activity.getString(errorRes));
            }
            return;
        }
        options.setOpenType(type);
        cameraPop.start();
    }

    private class Chooser implements ISelectPhotosPop {
        @Override
        public void onTakePhoto(OperateOptions options) {
            open(options, OpenType.OPEN_CAMERA, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), R.string.camera_popup_no_camera);
        }

        @Override
        public void onPickAlbum(OperateOptions options) {
            open(options, OpenType.OPEN_GALLERY, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    R.string.camera_popup_no_album);
        }
    }
}
