package com.pingan.consultation.activity;

import android.text.TextUtils;

import com.pingan.consultation.model.ImageType;
import com.pingan.papd.camera.listener.CameraResultListener;

/** The picture picked in a question form's camera popup goes to the button that opened it. */
class CameraCropCallback implements CameraResultListener {
    private final BaseQuestionActivity activity;

    CameraCropCallback(BaseQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageUrlChanged(String url) {
        if (!TextUtils.isEmpty(url) && !activity.isFinishing()) {
            activity.onImageResult(activity.cameraPop.getClickedViewId(), url, ImageType.medical);
        }
    }
}
