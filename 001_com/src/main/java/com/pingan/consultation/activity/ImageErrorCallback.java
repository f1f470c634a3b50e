package com.pingan.consultation.activity;

import com.pingan.im.core.util.ToastUtil;
import com.pingan.papd.camera.popup.CameraPopup;

/**
 * A picture of the quick-inquiry form could not be taken or picked: says why.
 */
class ImageErrorCallback extends CameraPopup.OnPickErrorListener {

    final InquiryMessageActivity activity;

    ImageErrorCallback(InquiryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPickError(String message) {
        ToastUtil.show(activity, message);
    }
}
