package com.pingan.anydoor.sdk.common.crop.photoview.gestures;

import android.view.MotionEvent;

/**
 * Motion event helpers.
 */
public class Compat {

    /** the index of the pointer that a pointer-down or pointer-up action names */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
