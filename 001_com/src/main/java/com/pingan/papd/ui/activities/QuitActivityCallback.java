package com.pingan.papd.ui.activities;

import android.widget.Toast;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Answer of leaving the group chat: the settings close, or the gateway's text is shown.
 */
class QuitActivityCallback implements OnResponseListener<Object> {
    private final ChatSettingsActivity activity;

    QuitActivityCallback(ChatSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (isSuccess) {
            activity.setResult(ChatSettingsActivity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
