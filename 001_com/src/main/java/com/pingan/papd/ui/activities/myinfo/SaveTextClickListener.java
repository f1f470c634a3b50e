package com.pingan.papd.ui.activities.myinfo;

import android.view.View;

/**
 * The title bar's save button: hands the new text back to the caller.
 */
class SaveTextClickListener implements View.OnClickListener {

    private final MyTextActivity activity;

    SaveTextClickListener(MyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyTextActivity.saveText(activity);
    }
}
