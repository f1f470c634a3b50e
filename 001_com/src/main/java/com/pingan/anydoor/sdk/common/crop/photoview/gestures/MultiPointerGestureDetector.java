/*
 * Extends the single-pointer drag detection so that moves follow one tracked finger when several
 * are down. onTouchEvent updates activePointerId from the masked action, resolves
 * activePointerIndex, then passes the event to the parent, whose getActiveX and getActiveY read
 * that index.
 */
package com.pingan.anydoor.sdk.common.crop.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

/**
 * Implementation of {@link GestureDetector} that supports API Level 5+
 */
@TargetApi(5)
public class MultiPointerGestureDetector extends CupcakeGestureDetector {

    /**
     * The value -1 means no finger is tracked, and index lookup then uses pointer id 0.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        try {
            // If the pointer index is invalid, e.g. -1 from findPointerIndex, the call throws and
            // the first pointer is used instead.
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = Compat.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the tracked finger lifts, tracking moves to the other of the first two
                    // pointers.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // Resetting the last position to the new finger keeps the next move from
                    // producing a jump equal to the gap between the fingers.
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        // The index is resolved again on every event because pointer indices can shift as fingers
        // go down and up.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);

        return super.onTouchEvent(ev);
    }

}
