package com.pingan.papd.ui.activities.myinfo;

import android.view.View;

/**
 * The clear button: empties the input.
 */
class ClearTextClickListener implements View.OnClickListener {

    private final MyTextActivity activity;

    ClearTextClickListener(MyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.textInput.setText("");
    }
}
