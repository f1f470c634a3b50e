package com.pingan.papd.ui.activities;

import android.content.Context;
import android.view.View;

/**
 * The queue pop-up's exit confirmation: the user leaves the doctor's waiting queue.
 */
final class EnterQueueCallback implements View.OnClickListener {
    private final ImControlActivity activity;
    private final Context context;

    EnterQueueCallback(ImControlActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        activity.popClickUtil.closePop();
        activity.quitQueue(context, activity.doctorName);
    }
}
