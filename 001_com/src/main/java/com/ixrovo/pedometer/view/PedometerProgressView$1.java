package com.ixrovo.pedometer.view;

import android.animation.ValueAnimator;

/**
 * Feeds each animation frame to setPercent as text. view must be assigned before the animator
 * starts.
 */
class PedometerProgressView$1 implements ValueAnimator.AnimatorUpdateListener {
    PedometerProgressView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A float animator yields text like "12.0", an int animator "12".
        view.setPercent(String.valueOf(animation.getAnimatedValue()));
    }
}
