package com.ixrovo.pedometer.view.timepicker.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The wheel's scroller. start(start, distance) is given the negated offset (as the wheel keeps
 * it) and runs the y position from the offset by distance; startScroll(dx, dy, duration) moves
 * from where it stands.
 */
public class FlingScroller {

    private static final int FLING_DURATION = 250;

    private final Scroller scroller;

    public FlingScroller(Context context) {
        scroller = new Scroller(context);
    }

    public FlingScroller(Context context, Interpolator interpolator) {
        scroller = new Scroller(context, interpolator);
    }

    public void start(int start, int distance) {
        scroller.startScroll(0, -start, 0, distance, FLING_DURATION);
    }

    public void startScroll(int dx, int dy, int duration) {
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), dx, dy, duration);
    }

    public void stop() {
        scroller.forceFinished(true);
    }

    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    public int getCurrX() {
        return scroller.getCurrX();
    }

    public int getCurrY() {
        return scroller.getCurrY();
    }
}
