/*
 * Declares a callback that receives a RectF whenever the matrix changes.
 */
package com.pingan.papd.media.preview.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
