package com.pingan.papd.ui.fragments;

import android.os.Bundle;

import com.pingan.papd.mine.NewMineTabFragment;

/**
 * The patient's own page (the mine page) as the old home's tabs push it over themselves.
 */
public class PatientInfoFragment extends NewMineTabFragment {
    public static final String ARG_SCROLL_TO_POS = "scroll_to_pos";

    public static PatientInfoFragment newInstance(int scrollToPos) {
        PatientInfoFragment fragment = new PatientInfoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SCROLL_TO_POS, scrollToPos);
        fragment.setArguments(args);
        return fragment;
    }
}
