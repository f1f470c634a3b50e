package com.pingan.papd.ui.activities.mine;

import android.view.View;

import java.util.List;

/** A shown reminder time: opens the picker on that time to change it. */
class AlertTimeItemClickListener implements View.OnClickListener {

    private final UnuseMyHabitsSettingActivitySec activity;
    private final String time;
    private final List<String> times;

    AlertTimeItemClickListener(UnuseMyHabitsSettingActivitySec activity, String time, List<String> times) {
        this.activity = activity;
        this.time = time;
        this.times = times;
    }

    @Override
    public void onClick(View v) {
        String[] parts = time.split(":");
        activity.showConfirmDialog(times.indexOf(time), Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
    }
}
