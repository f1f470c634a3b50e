package com.pingan.papd.ui.activities.mine;

import android.content.DialogInterface;

/** Cancel: the picked time is dropped. */
class AlertDialogNegativeListener implements DialogInterface.OnClickListener {

    private final UnuseMyHabitsSettingActivitySec activity;

    AlertDialogNegativeListener(UnuseMyHabitsSettingActivitySec activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
