package com.pingan.anydoor.sdk.common.crop.photoview.gestures;

import android.view.MotionEvent;

/**
 * A touch gesture detector that reports to an OnGestureListener.
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
