/*
 * Passes the vertical velocity of each fling on the LoopView to startInertiaScroll and returns
 * true to mark the fling as handled. Other gestures keep the SimpleOnGestureListener defaults.
 */
package rn.pajk.com.basemodules.viewmanager.pickerview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    LoopView loopView;

    LoopViewGestureListener(LoopView loopview) {
        super();
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.startInertiaScroll(velocityY);
        return true;
    }
}
