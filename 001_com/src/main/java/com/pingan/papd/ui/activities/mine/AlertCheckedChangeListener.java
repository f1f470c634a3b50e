package com.pingan.papd.ui.activities.mine;

import android.view.View;
import android.widget.CompoundButton;

/** The reminder switch: shows the reminder settings while it is on. */
class AlertCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final UnuseMyHabitsSettingActivitySec activity;

    AlertCheckedChangeListener(UnuseMyHabitsSettingActivitySec activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.alarmOn = isChecked;
        activity.alertSettingsLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
