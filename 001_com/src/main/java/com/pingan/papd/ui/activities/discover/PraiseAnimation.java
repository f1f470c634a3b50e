package com.pingan.papd.ui.activities.discover;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The "praise" pop of the like button: grows to 1.5 times around its centre and back.
 */
public class PraiseAnimation {

    public static ScaleAnimation createScaleAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }
}
