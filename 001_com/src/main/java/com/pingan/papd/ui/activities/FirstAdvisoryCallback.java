package com.pingan.papd.ui.activities;

import android.content.Context;
import android.view.View;

/**
 * The first-consult pop-up's button: checks that no consult with another doctor is open, then opens the question form.
 */
final class FirstAdvisoryCallback implements View.OnClickListener {
    private final ImControlActivity activity;
    private final Context context;

    FirstAdvisoryCallback(ImControlActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        activity.popClickUtil.closePop();
        activity.fetchUserStatus(context, 3);
    }
}
