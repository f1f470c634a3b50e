package com.pingan.papd.ui.activities.mine;

import android.app.TimePickerDialog;
import android.content.Context;

/** The 24-hour time picker of a habit reminder. */
class AlertTimePickerDialog extends TimePickerDialog {

    AlertTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute) {
        super(context, listener, hourOfDay, minute, true);
    }
}
