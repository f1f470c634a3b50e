package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;

/**
 * Click on a hot-play card: passes it to the item listener that the list set on the card.
 */
class HotPlayClickListener implements View.OnClickListener {
    private final LSHotPlayBigItemView itemView;

    HotPlayClickListener(LSHotPlayBigItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (itemView.itemClickListener != null) {
            itemView.itemClickListener.onItemClick();
        }
    }
}
