package com.pingan.consultation.activity;

import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/** Answer of hm.getArchiveInfo: the user's own archive fills the question form's patient. */
class ArchiveInfoCallback implements OnResponseListener<UserArchive> {
    private final BaseQuestionViewActivity activity;
    private final QuestionImmediatelyV2Activity form;

    ArchiveInfoCallback(BaseQuestionViewActivity activity) {
        this.activity = activity;
        this.form = null;
    }

    /** The quick question form's patient. */
    ArchiveInfoCallback(QuestionImmediatelyV2Activity form) {
        this.activity = null;
        this.form = form;
    }

    @Override
    public void onComplete(boolean isSuccess, UserArchive archive, int code, String msg) {
        if (!isSuccess || archive == null) {
            return;
        }
        if (form != null) {
            if (!form.isFinishing()) {
                form.fillArchive(archive);
            }
        } else if (!activity.isFinishing()) {
            activity.onArchiveLoaded(archive);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
