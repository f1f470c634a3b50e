package com.ixrovo.pedometer.view.timepicker;

/**
 * Posted after a fling: brings the wheel onto the nearest item.
 */
final class SnapRunnable implements Runnable {

    private final WheelView wheelView;

    SnapRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        wheelView.snapToNearest();
    }
}
