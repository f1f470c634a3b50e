package com.pingan.papd.ui.fragments.tabs;

import android.view.View;

/**
 * The bind hint (no family doctor bound yet) opens the service notes.
 */
class BindHintClickListener implements View.OnClickListener {

    private final HallTabFragment fragment;

    BindHintClickListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HallTabFragment.openServiceNote(fragment);
    }
}
