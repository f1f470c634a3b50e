package com.pingan.consultation.activity;

import android.text.TextUtils;

import com.pingan.consultation.model.ImageMsg;
import com.pingan.consultation.model.ImageType;
import com.pingan.consultation.widget.ImageLoadingView;
import com.pingan.im.core.ImNetManager;

import org.fentanex.ui.async.SafeAsyncTask;

import java.util.Map;

/**
 * Uploads one picked image of a question form to the file store; once stored, its name joins the
 * form's image message of that type (names separated by commas) and the view shows it finished.
 */
class ImageUploadTask extends SafeAsyncTask<String> {
    private final Map<ImageType, ImageMsg> imageMsgs;
    private final ImageLoadingView imageLoadingView;
    private final String imgPath;
    private final ImageType imageType;

    ImageUploadTask(BaseQuestionActivity activity, ImageLoadingView imageLoadingView,
                    String imgPath, ImageType imageType) {
        this(activity.imageMsgs, imageLoadingView, imgPath, imageType);
    }

    ImageUploadTask(NewQuestionActivity activity, ImageLoadingView imageLoadingView,
                    String imgPath, ImageType imageType) {
        this(activity.imageMsgs, imageLoadingView, imgPath, imageType);
    }

    ImageUploadTask(QuestionImmediatelyV2Activity activity, ImageLoadingView imageLoadingView,
                    String imgPath, ImageType imageType) {
        this(activity.imageMsgs, imageLoadingView, imgPath, imageType);
    }

    private ImageUploadTask(Map<ImageType, ImageMsg> imageMsgs, ImageLoadingView imageLoadingView,
                            String imgPath, ImageType imageType) {
        this.imageMsgs = imageMsgs;
        this.imageLoadingView = imageLoadingView;
        this.imgPath = imgPath;
        this.imageType = imageType;
    }

    @Override
    protected void onUIBefore() throws Exception {
        imageLoadingView.setImagePath(imgPath);
        imageLoadingView.showLoading();
    }

    @Override
    protected String onDoAsync() throws Exception {
        return ImNetManager.getInstance().tfsUploadImageFile(imgPath);
    }

    @Override
    protected void onUIAfter(String tfsName) throws Exception {
        if (TextUtils.isEmpty(tfsName)) {
            imageLoadingView.showFail();
            return;
        }
        ImageMsg msg = imageMsgs.get(imageType);
        if (msg == null) {
            msg = new ImageMsg();
            msg.imgPath = new StringBuffer();
            imageMsgs.put(imageType, msg);
        }
        if (msg.imgPath.length() > 0) {
            msg.imgPath.append(',');
        }
        msg.imgPath.append(tfsName);
        imageLoadingView.showFinishLoading();
    }

    @Override
    protected void onHandleAkException(Exception e) {
        imageLoadingView.showFail();
    }
}
