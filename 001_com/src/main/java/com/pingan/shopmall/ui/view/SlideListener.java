package com.pingan.shopmall.ui.view;

import android.view.View;

/**
 * Told when a row of a ListViewCompat slides open to show its hidden buttons.
 */
public interface SlideListener {
    void onSlideOpened(View view, int position);
}
