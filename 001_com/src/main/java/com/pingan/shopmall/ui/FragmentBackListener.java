package com.pingan.shopmall.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The title bar's back button of a shop fragment: closes the screen that holds it.
 */
class FragmentBackListener implements View.OnClickListener {
    private final Fragment fragment;

    FragmentBackListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
