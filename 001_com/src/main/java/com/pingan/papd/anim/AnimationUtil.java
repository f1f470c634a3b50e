package com.pingan.papd.anim;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Animations of the consult pop-ups' buttons.
 */
public class AnimationUtil {

    /** A short press bounce: the view shrinks a little and comes back. */
    public static Animation createAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }
}
