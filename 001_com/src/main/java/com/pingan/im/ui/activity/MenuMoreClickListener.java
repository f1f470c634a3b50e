package com.pingan.im.ui.activity;

import android.view.View;

/** The "more" icon of the picture screen: drops its menu down under the icon. */
class MenuMoreClickListener implements View.OnClickListener {
    private final ImageViewActivity activity;

    MenuMoreClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getMenuPopView().showUp(v);
    }
}
