package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;

/**
 * A click on a live show title: passes it to the title's "more" listener, if any.
 */
class TopTitleClickListener implements View.OnClickListener {
    private final LSTopTitle title;

    TopTitleClickListener(LSTopTitle title) {
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        if (title.moreClickListener != null) {
            title.moreClickListener.onClick(v);
        }
    }
}
