package com.pingan.papd.ui.activities.mine;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.TaskInfo;
import com.ixrovo.hm.sdk.android.listener.OnUpdateUserTaskRemindListener;
import com.ixrovo.usercenter.util.view.toast.ToastUtil;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.entity.Alarm;
import com.pingan.papd.utils.AlarmConverter;

import java.util.List;

/**
 * Answer to the reminder update: on success the habit replaces the application's copy, its local
 * alarm is set and the screen closes; otherwise the message is shown and the screen stays.
 */
class UpdateTaskRemindCallback implements OnUpdateUserTaskRemindListener {

    private final Context context;
    private final UnuseMyHabitsSettingActivitySec activity;
    private final TaskInfo newTask;

    UpdateTaskRemindCallback(Context context, UnuseMyHabitsSettingActivitySec activity, TaskInfo newTask) {
        this.context = context;
        this.activity = activity;
        this.newTask = newTask;
    }

    @Override
    public void onComplete(boolean isSuccess, boolean obj, int code, String msg) {
        activity.hideLoadingDialog();
        if (isSuccess) {
            List<TaskInfo> tasks = ((PriDocApplication) activity.getApplication()).getTaskInfoList();
            if (activity.taskIndex < tasks.size()) {
                tasks.set(activity.taskIndex, newTask);
            }
            Alarm alarm = AlarmConverter.toAlarm(newTask);
            Alarm.setAlarm(alarm, context);
            activity.finish();
        } else {
            ToastUtil.show(context, msg);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        activity.hideLoadingDialog();
        ToastUtil.show(context, msg);
    }
}
