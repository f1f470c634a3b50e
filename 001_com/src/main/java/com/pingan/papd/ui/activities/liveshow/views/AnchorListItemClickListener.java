package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an anchor of LSAnchorListItemView's list is handed to the view's item listener.
 */
class AnchorListItemClickListener implements AdapterView.OnItemClickListener {
    private final LSAnchorListItemView view;

    AnchorListItemClickListener(LSAnchorListItemView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (view.itemListener != null && position >= 0 && position < view.anchors.size()) {
            view.itemListener.onAnchorClick(view.anchors.get(position));
        }
    }
}
