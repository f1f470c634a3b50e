package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;

/**
 * "More" of a category row: passes it to the row's click listener.
 */
class CategoryMoreClickListener implements LSTopTitle.OnMoreClickListener {
    private final LSCategoryItemView itemView;

    CategoryMoreClickListener(LSCategoryItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        if (itemView.itemClickListener != null) {
            itemView.itemClickListener.onMoreClick();
        }
    }
}
