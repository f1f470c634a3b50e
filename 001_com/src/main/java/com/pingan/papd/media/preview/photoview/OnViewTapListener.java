package com.pingan.papd.media.preview.photoview;

import android.view.View;

/**
 * Callback when the user tapped a simple point
 */
public interface OnViewTapListener {

    /**
     * A view has been tapped
     * @param view
     * @param x tapped.x
     * @param y tapped.y
     */
    void onViewTap(View view, float x, float y);
}
