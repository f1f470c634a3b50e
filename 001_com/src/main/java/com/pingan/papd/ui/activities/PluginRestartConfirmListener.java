package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.view.View;

/** "Restart": the app starts again from its launcher screen, which loads the new plugins. */
class PluginRestartConfirmListener implements View.OnClickListener {
    private final MainActivityNew activity;

    PluginRestartConfirmListener(MainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mPluginDialog.dismiss();
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(launch);
        }
        activity.finish();
    }
}
