package com.pingan.papd.ui.activities;

import android.content.Context;
import android.view.View;

/**
 * The paid-consult confirmation: checks that no consult with another doctor is open, then opens the question form.
 */
final class AffirmConsultCallback implements View.OnClickListener {
    private final ImControlActivity activity;
    private final Context context;

    AffirmConsultCallback(ImControlActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        activity.popClickUtil.closePop();
        activity.fetchUserStatus(context, 3);
    }
}
