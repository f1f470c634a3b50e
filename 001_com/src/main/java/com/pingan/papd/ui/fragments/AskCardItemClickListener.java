package com.pingan.papd.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a card: a doctor's card opens that doctor, the last card the departments.
 */
class AskCardItemClickListener implements AdapterView.OnItemClickListener {

    private final AskFragment fragment;

    AskCardItemClickListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AskFragment.leaveView(fragment, 2, position);
    }
}
