package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;

/**
 * "More" of LSAnchorListItemView's title: opens the whole ranking through the item listener.
 */
class TitleMoreClickListener implements LSTopTitle.OnMoreClickListener {
    private final LSAnchorListItemView view;

    TitleMoreClickListener(LSAnchorListItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.itemListener != null) {
            view.itemListener.onTitleMoreClick();
        }
    }
}
