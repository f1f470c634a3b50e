/*
 * Declares a callback that reports a scale factor together with its focus point.
 */
package com.pingan.papd.media.preview.photoview;

public interface OnScaleChangedListener {

     void onScaleChange(float scaleFactor, float focusX, float focusY);
}
