package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.UserInfomation;
import com.ixrovo.hm.sdk.android.listener.OnUploadImageListener;
import com.pingan.papd.R;

import java.util.List;

/**
 * The uploaded avatar: its stored name goes with the user's info to the collection; a failed
 * upload is shown.
 */
class ImageUploadCallback implements OnUploadImageListener {
    private final UserInfoCollectActivity activity;
    private final UserInfomation userInfomation;

    ImageUploadCallback(UserInfoCollectActivity activity, UserInfomation userInfomation) {
        this.activity = activity;
        this.userInfomation = userInfomation;
    }

    @Override
    public void onComplete(boolean isSuccess, List<String> imageInfo, int code, String msg) {
        if (isSuccess && imageInfo != null && !imageInfo.isEmpty()) {
            userInfomation.imgUrl = imageInfo.get(0);
            activity.collectUserInfo(userInfomation);
        } else {
            activity.showToast(R.string.picture_upload_failed);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        activity.showToast(R.string.picture_upload_failed);
    }
}
