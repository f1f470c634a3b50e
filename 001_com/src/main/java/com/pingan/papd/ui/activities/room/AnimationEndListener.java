package com.pingan.papd.ui.activities.room;

import android.view.animation.Animation;

/** Hands the end of animateLayout()'s slide to the caller's callback, if there is one. */
final class AnimationEndListener implements Animation.AnimationListener {
    final ConsultingRoomActivity activity;
    final SlideCallback callback;

    AnimationEndListener(ConsultingRoomActivity activity, SlideCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (callback != null) {
            callback.onSlideEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
