/*
 * Declares the callbacks that report a drag, a fling and a scale gesture, each with its offsets,
 * velocities or focus point.
 */
package com.pingan.papd.media.preview.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
