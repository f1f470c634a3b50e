package com.pingan.papd.ui.activities;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/**
 * The title bar's back button: acts as the Back key of the screen it belongs to.
 */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        if (!activity.onKeyUp(KeyEvent.KEYCODE_BACK, up)) {
            activity.onBackPressed();
        }
    }
}
