package com.pingan.consultation.activity;

import com.pingan.consultation.model.ImageType;
import com.pingan.papd.camera.popup.CameraPopup;

/** The picture picked in the quick question form goes to its medical images. */
class ImageChooserCallback extends CameraPopup.OnImagePickListener {
    private final QuestionImmediatelyV2Activity activity;

    ImageChooserCallback(QuestionImmediatelyV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(String filePath) {
        if (!activity.isFinishing()) {
            activity.onImagePicked(0, filePath, ImageType.medical);
        }
    }
}
