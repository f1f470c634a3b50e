package com.ixrovo.pedometer.view;

import android.animation.ValueAnimator;

/**
 * Drives the ring directly, frame by frame. view must be assigned before start.
 */
class PedometerProgressView$2 implements ValueAnimator.AnimatorUpdateListener {
    PedometerProgressView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float-valued animator. An int animator throws ClassCastException
        // here.
        view.progressView.setPercent((Float) animation.getAnimatedValue());
    }
}
