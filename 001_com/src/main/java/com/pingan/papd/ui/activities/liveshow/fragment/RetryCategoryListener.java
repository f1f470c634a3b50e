package com.pingan.papd.ui.activities.liveshow.fragment;

import android.view.View;

/**
 * The retry button of the category tab's error panel: loads the categories again.
 */
class RetryCategoryListener implements View.OnClickListener {
    private final LSCategoryFragment fragment;

    RetryCategoryListener(LSCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
