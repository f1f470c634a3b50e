package com.pingan.papd.ui.fragments.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A placeholder tab of the old home for a tab index that has no page of its own: it shows the
 * index it was made for (argument "c").
 */
public class SampleTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(getArguments() == null ? "" : getArguments().getString("c"));
        return text;
    }
}
