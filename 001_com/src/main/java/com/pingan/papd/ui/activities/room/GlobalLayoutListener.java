package com.pingan.papd.ui.activities.room;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Keeps the input bar above the soft keyboard: the part of the root hidden below the visible
 * frame becomes the bar's bottom margin.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ConsultingRoomActivity activity;

    GlobalLayoutListener(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = ConsultingRoomActivity.getVisibleRect(activity.rootLayout);
        int hidden = activity.rootLayout.getHeight() - visible.height();
        ConsultingRoomActivity.setBottomMargin(hidden > 0 ? hidden : 0, activity.bottomLayout);
    }
}
