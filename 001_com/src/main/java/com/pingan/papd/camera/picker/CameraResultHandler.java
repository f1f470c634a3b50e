package com.pingan.papd.camera.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixrovo.cameraphontopop.CameraPop;
import com.ixrovo.cameraphontopop.ImageItem;
import com.ixrovo.cameraphontopop.OperateOptions;
import com.ixrovo.cameraphontopop.wrapimpl.ISelectPhotosPop;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectMoreFilesListener;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectFileListener;
import com.pingan.papd.camera.CropParams;
import com.pingan.papd.camera.action.CameraAction;
import com.pingan.papd.camera.listener.CameraResultListener;
import com.pingan.papd.camera.listener.ImageListListener;

import java.util.List;

/**
 * Picks pictures through the camera pop: showPopup offers camera or album, the action listener
 * sets the chosen pick's mode and starts it (startAction), and the pictures go to the image
 * list listener (or, for a single picture, its path to the result listener) once
 * handleActivityResult has the result. Crop params given with applyCropParams go with each pick
 * to the crop step.
 */
public class CameraResultHandler {

    private final CameraPop cameraPop;
    private CropParams cropParams;

    public CameraResultHandler(Activity activity, final ImageListListener imageListener,
                               final CameraActionListener actionListener) {
        cameraPop = new CameraPop(activity, new ActionAdapter(actionListener), new ImagesAdapter(imageListener));
    }

    public CameraResultHandler(Activity activity, final CameraResultListener resultListener,
                               final CameraActionListener actionListener) {
        cameraPop = new CameraPop(activity, new ActionAdapter(actionListener), new FileAdapter(resultListener));
    }

    public void applyCropParams(CropParams cropParams) {
        this.cropParams = cropParams;
    }

    public void dismiss() {
        cameraPop.dismiss();
    }

    public void showPopup(View anchor) {
        cameraPop.resetState();
        cameraPop.show(anchor);
    }

    public void startAction() {
        cameraPop.start();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        cameraPop.onActivityResult(requestCode, resultCode, data);
    }

    private final class ActionAdapter implements ISelectPhotosPop {
        private final CameraActionListener listener;

        ActionAdapter(CameraActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onTakePhoto(OperateOptions options) {
            options.setCropBuilder(cropParams);
            listener.onCropCamera(new CameraAction(options));
        }

        @Override
        public void onPickAlbum(OperateOptions options) {
            options.setCropBuilder(cropParams);
            listener.onCropGallery(new CameraAction(options));
        }

        @Override
        public void onCancel() {
            listener.onAlbumClosed();
        }
    }

    private static final class ImagesAdapter implements OnSelectMoreFilesListener<ImageItem> {
        private final ImageListListener listener;

        ImagesAdapter(ImageListListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSelect(List<ImageItem> list) {
            listener.onImagesSelected(list);
        }
    }

    private static final class FileAdapter implements OnSelectFileListener {
        private final CameraResultListener listener;

        FileAdapter(CameraResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFileSelected(String imgPath) {
            listener.onImageUrlChanged(imgPath);
        }
    }
}
