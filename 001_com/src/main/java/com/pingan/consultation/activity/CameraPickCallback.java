package com.pingan.consultation.activity;

import com.pingan.papd.camera.action.CameraAction;
import com.pingan.papd.camera.picker.CameraActionListener;

/** The choice in a question form's camera popup: camera or album, then the pick starts. */
class CameraPickCallback implements CameraActionListener {
    private final BaseQuestionActivity activity;

    CameraPickCallback(BaseQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropCamera(CameraAction cameraAction) {
        cameraAction.setMode(activity.cameraPop.cameraMode());
        activity.cameraPop.startAction();
    }

    @Override
    public void onCropGallery(CameraAction cameraAction) {
        cameraAction.setMode(activity.cameraPop.galleryMode());
        activity.cameraPop.startAction();
    }

    @Override
    public void onAlbumClosed() {
    }
}
