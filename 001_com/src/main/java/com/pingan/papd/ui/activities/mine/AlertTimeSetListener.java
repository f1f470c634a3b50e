package com.pingan.papd.ui.activities.mine;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.ixrovo.hm.sdk.android.entity.TaskInfo;

import org.json.JSONException;

/**
 * Takes the picked time into the habit (the picker's save button): index -1 adds it, any other
 * index replaces that entry; a time already in the list is not added twice. The list is then
 * shown in order of the day. Like a week edit, it works on a fresh copy of the habit, so the
 * values shown at open stay for the change check on save.
 */
class AlertTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final UnuseMyHabitsSettingActivitySec activity;
    private final int index;

    AlertTimeSetListener(UnuseMyHabitsSettingActivitySec activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (activity.taskInfo.getAlertTimeArray() != null && activity.taskInfo.containAlertTime(hourOfDay, minute)) {
            return;
        }
        try {
            activity.taskInfo = TaskInfo.deserialize(activity.taskInfo.serialize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (index == -1 && activity.taskInfo.getAlertTimeArray() != null) {
            activity.taskInfo.addAlertTime(hourOfDay, minute);
        } else {
            activity.taskInfo.updateAlertTime(index == -1 ? 0 : index, hourOfDay, minute);
        }
        activity.timeChanged = true;
        UnuseMyHabitsSettingActivitySec.sortAlarmTimes(activity.taskInfo.getAlertTimeArray());
        activity.showAlarmTimes(activity.taskInfo.getAlertTimeArray());
    }
}
