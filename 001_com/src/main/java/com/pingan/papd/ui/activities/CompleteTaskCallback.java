package com.pingan.papd.ui.activities;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.TaskInfo;
import com.ixrovo.hm.sdk.android.listener.OnCompleteTaskListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.pingan.papd.entity.PushedAlarm;
import com.pingan.papd.utils.AlarmUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a habit's "done" request. From TaskDetailActivity's finish toggle: the sent state
 * (!finished) becomes the shown one, the habit's finish count follows it and the day's reminder is
 * checked. From the alarm pop-up: the habit joins the completed ones (filtered out of later
 * pop-ups), the day's reminder is checked and the pop-up closes. A failure shows the gateway's
 * message.
 */
class CompleteTaskCallback implements OnCompleteTaskListener {

    private final TaskDetailActivity activity;
    private final TaskInfo taskInfo;
    private final AlarmPopActivity popActivity;
    private final PushedAlarm alarm;

    CompleteTaskCallback(TaskDetailActivity activity, TaskInfo taskInfo) {
        this.activity = activity;
        this.taskInfo = taskInfo;
        this.popActivity = null;
        this.alarm = null;
    }

    CompleteTaskCallback(AlarmPopActivity popActivity, PushedAlarm alarm) {
        this.activity = null;
        this.taskInfo = null;
        this.popActivity = popActivity;
        this.alarm = alarm;
    }

    /** Adds habit ids to the completed ones ("clear_item"). */
    static void addCompletedTasks(Context context, List<Long> taskIds) {
        List<Long> done = (List<Long>) AlarmUtils.readObject(context, "clear_item");
        if (done == null) {
            done = new ArrayList<Long>();
        }
        done.addAll(taskIds);
        AlarmUtils.saveObject(context, "clear_item", done);
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        if (popActivity != null) {
            popActivity.dismissLoading();
            if (isSuccess) {
                List<Long> ids = new ArrayList<Long>();
                ids.add(alarm.getTask_id());
                addCompletedTasks(popActivity, ids);
                popActivity.checkDailyReminder(popActivity);
                popActivity.finish();
            } else if (msg != null) {
                LocalUtils.showToast(popActivity, msg);
            }
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (isSuccess) {
            boolean finished = !activity.finished;
            activity.setFinished(finished);
            taskInfo.totalJoinTimes = Math.max(0, taskInfo.totalJoinTimes + (finished ? 1 : -1));
            activity.showTotalJoinTimes(taskInfo);
            activity.checkDailyReminder(activity);
        } else if (msg != null) {
            LocalUtils.showToast(activity, msg);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
