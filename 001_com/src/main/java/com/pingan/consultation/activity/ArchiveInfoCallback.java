package com.pingan.consultation.activity;

import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/** Answer of hm.getArchiveInfo: the user's own archive fills the question form's patient. */
class ArchiveInfoCallback implements OnResponseListener<UserArchive> {
    private final BaseQuestionViewActivity activity;

    ArchiveInfoCallback(BaseQuestionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, UserArchive archive, int code, String msg) {
        if (isSuccess && archive != null && !activity.isFinishing()) {
            activity.onArchiveLoaded(archive);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
