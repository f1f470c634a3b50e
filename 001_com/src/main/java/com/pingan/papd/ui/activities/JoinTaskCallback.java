package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.JoinTask;
import com.ixrovo.hm.sdk.android.entity.TaskInfo;
import com.ixrovo.hm.sdk.android.listener.OnJoinBatchTaskListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;

/**
 * Answer of TaskDetailActivity's join request: the screen turns to the joined state (share,
 * settings, the join count with the user); a failure shows the gateway's message.
 */
class JoinTaskCallback implements OnJoinBatchTaskListener {

    private final TaskDetailActivity activity;
    private final TaskInfo taskInfo;

    JoinTaskCallback(TaskDetailActivity activity, TaskInfo taskInfo) {
        this.activity = activity;
        this.taskInfo = taskInfo;
    }

    @Override
    public void onComplete(boolean isSuccess, JoinTask data, int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (isSuccess) {
            activity.joinTask = true;
            activity.showStateViews(true, taskInfo);
        } else if (msg != null) {
            LocalUtils.showToast(activity, msg);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
