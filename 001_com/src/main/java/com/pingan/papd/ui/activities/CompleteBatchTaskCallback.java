package com.pingan.papd.ui.activities;

import android.util.Pair;

import com.ixrovo.hm.sdk.android.listener.OnCompleteBatchTaskListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;

import java.util.List;

/**
 * Answer of the alarm pop-up's "done" for several alarms: their habits join the completed ones
 * (filtered out of later pop-ups), the day's reminder is checked and the pop-up closes; a failure
 * shows the gateway's message.
 */
class CompleteBatchTaskCallback implements OnCompleteBatchTaskListener {

    private final AlarmPopActivity activity;
    private final Pair<String, List<Long>> ids;

    CompleteBatchTaskCallback(AlarmPopActivity activity, Pair<String, List<Long>> ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        activity.dismissLoading();
        if (isSuccess) {
            CompleteTaskCallback.addCompletedTasks(activity, ids.second);
            activity.checkDailyReminder(activity);
            activity.finish();
        } else if (msg != null) {
            LocalUtils.showToast(activity, msg);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
