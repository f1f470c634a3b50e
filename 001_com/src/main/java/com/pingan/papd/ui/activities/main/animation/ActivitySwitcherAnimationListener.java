/*
 * Adapts an Android animation listener to AnimationFinishedListener, forwarding only the end event
 * and ignoring start and repeat.
 */
package com.pingan.papd.ui.activities.main.animation;

import android.view.animation.Animation;

final class ActivitySwitcherAnimationListener implements Animation.AnimationListener {
    /**
     * Must be assigned before the animation ends, because onAnimationEnd calls it with no null
     * check.
     */
    ActivitySwitcher.AnimationFinishedListener listener;

    @Override
    public void onAnimationEnd(Animation animation) {
        this.listener.onAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
