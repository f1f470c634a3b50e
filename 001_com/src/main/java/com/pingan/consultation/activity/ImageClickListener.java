package com.pingan.consultation.activity;

import android.view.View;

import com.pingan.consultation.model.InquiryImage;

/**
 * A tap on a picture of the quick-inquiry form: a picture whose upload failed is uploaded again;
 * another one is replaced by a picture taken or picked now.
 */
class ImageClickListener implements View.OnClickListener {

    final InquiryMessageActivity activity;

    ImageClickListener(InquiryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InquiryImage image = (InquiryImage) v.getTag();
        if (image.uploadState == InquiryImage.UPLOAD_FAIL) {
            ImagePickCallback.upload(activity, image, v);
        } else if (image.uploadState != InquiryImage.IS_UPLOADING) {
            activity.pendingImage = image;
            activity.cameraPopup.show(v);
        }
    }
}
