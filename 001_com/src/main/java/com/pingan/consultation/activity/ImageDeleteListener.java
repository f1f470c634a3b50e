package com.pingan.consultation.activity;

import android.view.View;

import com.pingan.consultation.model.InquiryImage;

/**
 * The delete mark of a picture of the quick-inquiry form: the picture leaves the form.
 */
class ImageDeleteListener implements View.OnClickListener {

    final InquiryMessageActivity activity;

    ImageDeleteListener(InquiryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InquiryImage image = (InquiryImage) v.getTag();
        activity.images.remove(image);
        if (activity.pendingImage == image) {
            activity.pendingImage = null;
        }
        activity.imagesLayout.removeView(activity.imagesLayout.findViewWithTag(image));
        ImagePickCallback.showImageCount(activity);
    }
}
