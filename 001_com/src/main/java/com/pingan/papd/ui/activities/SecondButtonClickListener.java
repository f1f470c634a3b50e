package com.pingan.papd.ui.activities;

import android.view.View;

/** The second button of RegisterResultActivity opens the health card binding. */
class SecondButtonClickListener implements View.OnClickListener {

    private final RegisterResultActivity activity;

    SecondButtonClickListener(RegisterResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openBindHealthCard();
    }
}
