package com.pingan.papd.ui.activities.mine;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

/** Save: hands the picked time to the picker's listener. */
class AlertDialogPositiveListener implements DialogInterface.OnClickListener {

    private final UnuseMyHabitsSettingActivitySec activity;

    AlertDialogPositiveListener(UnuseMyHabitsSettingActivitySec activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((TimePickerDialog) dialog).onClick(dialog, Dialog.BUTTON_POSITIVE);
    }
}
