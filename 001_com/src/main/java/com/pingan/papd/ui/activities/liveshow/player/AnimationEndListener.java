package com.pingan.papd.ui.activities.liveshow.player;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides MediaPlayerController's panels once they have slid out.
 */
class AnimationEndListener implements Animation.AnimationListener {
    private final MediaPlayerController controller;

    AnimationEndListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!controller.isShowing && controller.controllerLayout != null) {
            controller.controllerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
