package com.pingan.papd.ui.activities;

import android.view.View;

/** "Cancel": the new plugins wait for the next start. */
class PluginRestartCancelListener implements View.OnClickListener {
    private final MainActivityNew activity;

    PluginRestartCancelListener(MainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mPluginDialog.dismiss();
    }
}
