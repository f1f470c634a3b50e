package com.pingan.papd.media.preview.photoview;

import android.view.MotionEvent;

/**
 * Callback when the user show fling from left to right, or right to left
 */
public interface OnSingleFlingListener {

    /**
     * Same shape as GestureDetector's onFling: the two motion events and the velocity along each
     * axis.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
