package com.pingan.papd.ui.activities.liveshow;

import android.view.ViewTreeObserver;

/**
 * Keeps BaseShowActivity's gesture area (screenWidth, screenHeight) at the size of the player
 * surface.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BaseShowActivity activity;

    GlobalLayoutListener(BaseShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.surfaceContainer != null) {
            activity.screenWidth = activity.surfaceContainer.getWidth();
            activity.screenHeight = activity.surfaceContainer.getHeight();
        }
    }
}
