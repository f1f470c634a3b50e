package com.pingan.consultation.activity;

import com.pingan.im.core.util.ToastUtil;
import com.pingan.papd.camera.popup.CameraPopup;

/** A pick the phone can't do (no camera or album app): the quick question form says so. */
class ImageChooserListener extends CameraPopup.OnPickErrorListener {
    private final QuestionImmediatelyV2Activity activity;

    ImageChooserListener(QuestionImmediatelyV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPickError(String message) {
        ToastUtil.show(activity, message);
    }
}
