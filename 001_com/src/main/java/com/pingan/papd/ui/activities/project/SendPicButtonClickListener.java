package com.pingan.papd.ui.activities.project;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Send button of the photo screen: hands the chosen photo back to the screen that opened it.
 */
class SendPicButtonClickListener implements View.OnClickListener {
    private final ProjectDetailSendPicActivity activity;

    SendPicButtonClickListener(ProjectDetailSendPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.setData(activity.picUri);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
