package com.pingan.papd.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.papd.entity.SquareItemBean;
import com.pingan.papd.utils.SchemeUtil;

/**
 * A tap on an item of the square header opens the item's scheme.
 */
class SquareItemClickListener implements AdapterView.OnItemClickListener {

    private final SquareHeaderFragment fragment;

    SquareItemClickListener(SquareHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SquareItemBean item = (SquareItemBean) parent.getItemAtPosition(position);
        if (item != null && item.action != null && fragment.getActivity() != null) {
            SchemeUtil.executeScheme(fragment, fragment.getActivity(), item.action);
        }
    }
}
