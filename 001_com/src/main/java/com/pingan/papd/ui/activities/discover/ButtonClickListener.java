package com.pingan.papd.ui.activities.discover;

import android.view.View;

/** The menu button of GoodHabits3Activity's activity list closes the list. */
class ButtonClickListener implements View.OnClickListener {

    private final GoodHabits3Activity activity;

    ButtonClickListener(GoodHabits3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
