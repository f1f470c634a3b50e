package com.pingan.anydoor.sdk.common.crop.photoview.gestures;

/**
 * Drag, fling and pinch events of a gesture detector.
 */
public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
