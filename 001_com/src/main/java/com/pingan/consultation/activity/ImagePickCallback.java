package com.pingan.consultation.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pingan.consultation.R;
import com.pingan.consultation.model.InquiryImage;
import com.pingan.im.core.ImNetManager;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.im.ui.util.ImageLoader2;
import com.pingan.papd.camera.popup.CameraPopup;

import org.fentanex.ui.async.SafeAsyncTask;

/**
 * A picture taken or picked for the quick-inquiry form: it replaces the picture that was tapped
 * for it (pendingImage), or is added to the form's pictures (at most 3); either way it is shown
 * and uploaded (uploadState 1 uploading, 2 failed, 3 done with its imageUrl).
 */
class ImagePickCallback extends CameraPopup.OnImagePickListener {

    static final int MAX_IMAGES = 3;

    final InquiryMessageActivity activity;

    ImagePickCallback(InquiryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(String filePath) {
        InquiryImage image = activity.pendingImage;
        View view;
        if (image != null) {
            activity.pendingImage = null;
            view = activity.imagesLayout.findViewWithTag(image);
            image.filePath = filePath;
            image.imageUrl = null;
        } else {
            if (activity.images.size() >= MAX_IMAGES) {
                ToastUtil.show(activity, activity.getString(R.string.inquiry_image_max));
                return;
            }
            image = new InquiryImage(filePath, null);
            view = LayoutInflater.from(activity).inflate(R.layout.inquiry_message_image_item, activity.imagesLayout, false);
            view.setTag(image);
            view.setOnClickListener(activity.imageClickListener);
            View delete = view.findViewById(R.id.inquiry_image_delete);
            delete.setTag(image);
            delete.setOnClickListener(activity.imageDeleteListener);
            activity.images.add(image);
            activity.imagesLayout.addView(view);
        }
        ImageLoader2.displayLocalImage((ImageView) view.findViewById(R.id.inquiry_image), filePath);
        showImageCount(activity);
        upload(activity, image, view);
    }

    /** The prompt shows while there is no picture, the add button while one more may be added. */
    static void showImageCount(InquiryMessageActivity activity) {
        activity.uploadPrompt.setVisibility(activity.images.isEmpty() ? View.VISIBLE : View.GONE);
        activity.addImageView.setVisibility(activity.images.size() >= MAX_IMAGES ? View.GONE : View.VISIBLE);
    }

    static void upload(final InquiryMessageActivity activity, final InquiryImage image, View view) {
        final ImageView loading = (ImageView) view.findViewById(R.id.inquiry_image_loading);
        final String filePath = image.filePath;
        new SafeAsyncTask<String>() {
            @Override
            protected void onUIBefore() throws Exception {
                image.uploadState = InquiryImage.IS_UPLOADING;
                loading.setVisibility(View.VISIBLE);
                loading.setImageResource(R.drawable.image_loading);
            }

            @Override
            protected String onDoAsync() throws Exception {
                return ImNetManager.getInstance().tfsUploadImageFile(filePath);
            }

            @Override
            protected void onUIAfter(String url) throws Exception {
                if (!filePath.equals(image.filePath)) {
                    return; // the picture was replaced while it was uploading
                }
                if (TextUtils.isEmpty(url)) {
                    failed();
                } else {
                    image.uploadState = InquiryImage.UPLOAD_SUCCESS;
                    image.imageUrl = url;
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onHandleAkException(Exception e) {
                failed();
            }

            private void failed() {
                image.uploadState = InquiryImage.UPLOAD_FAIL;
                loading.setImageResource(R.drawable.bg_img_failed);
                ToastUtil.show(activity, R.string.picture_upload_failed);
            }
        }.fireOnParallel();
    }
}
