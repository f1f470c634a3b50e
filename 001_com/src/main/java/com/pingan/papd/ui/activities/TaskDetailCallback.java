package com.pingan.papd.ui.activities;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.TaskDetail;
import com.ixrovo.hm.sdk.android.listener.OnGetTaskDetailByIdListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;

/**
 * Answer of TaskDetailActivity's detail request: the habit and its share link are kept, the page
 * shows it; a failure shows the gateway's message and the retry view.
 */
class TaskDetailCallback implements OnGetTaskDetailByIdListener {

    private final TaskDetailActivity activity;

    TaskDetailCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, TaskDetail data, int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (isSuccess && data != null && data.taskInfo != null) {
            activity.taskInfo = data.taskInfo;
            if (data.taskShareUrl != null) {
                activity.shareUrl = data.taskShareUrl;
            }
            activity.pageLayout.setVisibility(View.VISIBLE);
            activity.showTaskDetail(data.taskInfo);
            activity.updateClearedState(data.taskInfo.id);
        } else {
            onInernError(code, msg);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (msg != null) {
            LocalUtils.showToast(activity, msg);
        }
        activity.showNetWorkError(0, new NetworkRetryListener(activity));
    }
}
