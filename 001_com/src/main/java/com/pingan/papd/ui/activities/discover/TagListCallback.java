package com.pingan.papd.ui.activities.discover;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;

/** Answer of FindProjectActivity's tag list request: the tags fill the list; a failure shows the message. */
class TagListCallback implements OnResponseListener<Object> {

    private final FindProjectActivity activity;

    TagListCallback(FindProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (isSuccess) {
            activity.onTagListLoaded(data);
        } else if (msg != null) {
            LocalUtils.showToast(activity, msg);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
