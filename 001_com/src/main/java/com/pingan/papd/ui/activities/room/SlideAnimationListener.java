package com.pingan.papd.ui.activities.room;

import android.view.animation.Animation;

/** After slideLayout() the bottom input bar is shown again. */
final class SlideAnimationListener implements Animation.AnimationListener {
    final ConsultingRoomActivity activity;

    SlideAnimationListener(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomLayout.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
