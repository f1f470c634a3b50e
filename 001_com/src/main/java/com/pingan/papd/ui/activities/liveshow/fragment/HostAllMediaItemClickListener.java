package com.pingan.papd.ui.activities.liveshow.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.papd.ui.activities.liveshow.adapters.CategoryMediaAdapter;

/**
 * A tap on one of the anchor's shows opens it (its room on air or its recording).
 */
class HostAllMediaItemClickListener implements AdapterView.OnItemClickListener {
    private final HostAllMediaFragment fragment;

    HostAllMediaItemClickListener(HostAllMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < fragment.mediaList.size()) {
            CategoryMediaAdapter.open(fragment.getActivity(), fragment.mediaList.get(position));
        }
    }
}
