package com.pingan.papd.ui.activities;

import android.content.Context;
import android.view.View;

/**
 * The "start a new consult" pop-up: clears whatever state blocks a new question, then opens the question form.
 */
final class NewConsultReadyCallback implements View.OnClickListener {
    private final ImControlActivity activity;
    private final Context context;

    NewConsultReadyCallback(ImControlActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        activity.popClickUtil.closePop();
        activity.fetchUserStatus(context, 2);
    }
}
