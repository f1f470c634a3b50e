package com.pingan.papd.ui.activities;

import android.view.KeyEvent;
import android.view.View;

/**
 * The title bar's back button of SelectItemListActivity acts as the Back key: one region level
 * up, the chosen week days returned, or the screen closed.
 */
class SelectItemBackClickListener implements View.OnClickListener {

    private final SelectItemListActivity activity;

    SelectItemBackClickListener(SelectItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            activity.finish();
        }
    }
}
