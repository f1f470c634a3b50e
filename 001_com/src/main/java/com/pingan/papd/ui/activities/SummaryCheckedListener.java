package com.pingan.papd.ui.activities;

import android.widget.CompoundButton;

/**
 * Keeps the checkbox choice of {@link NewMessageSettings} until it is saved on Back.
 */
class SummaryCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final NewMessageSettings activity;

    SummaryCheckedListener(NewMessageSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.pendingAcceptNewMsg = isChecked;
        activity.settingChanged = 1;
    }
}
