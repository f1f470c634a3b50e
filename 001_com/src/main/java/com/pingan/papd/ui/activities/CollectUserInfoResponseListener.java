package com.pingan.papd.ui.activities;

import android.content.Intent;

import com.ixrovo.hm.sdk.android.entity.UserInfomation;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;

/**
 * The answer to the collected nickname and gender: on success they are kept in the local
 * profile, the chosen tags are saved and the screen ends with its result; a failure is shown.
 */
class CollectUserInfoResponseListener implements OnResponseListener<Object> {

    private final TagCollectionActivity activity;
    private final UserInfomation userInfo;

    CollectUserInfoResponseListener(TagCollectionActivity activity, UserInfomation userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onComplete(boolean isOK, Object result, int totalPage, String backinfo) {
        activity.hideLoadingDialog();
        if (!isOK) {
            if (backinfo != null) {
                LocalUtils.showToast(activity, backinfo);
            }
            return;
        }
        activity.saveLocalProfile(userInfo);
        activity.saveTags();
        activity.finishWithResult(new Intent());
    }

    @Override
    public void onInernError(int statecode, String responseString) {
        activity.hideLoadingDialog();
    }
}
