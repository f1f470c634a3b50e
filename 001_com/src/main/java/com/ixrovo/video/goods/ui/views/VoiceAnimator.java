/*
 * Drives a voice playback indicator: a one-second animation repeats without end, stepping an int
 * "Frame" from 0 to 3 and passing each value to setFrame. setFrame swaps among three icon
 * backgrounds on the bound image view and shows the text view. setView first ends any running
 * animation, then binds new views and an id; the views are held weakly. On each frame, the image
 * view's tag, which must be a Long, is compared with the bound id. On a mismatch, and whenever the
 * set ends or is cancelled, the idle icon is restored and the text is hidden.
 */
package com.ixrovo.video.goods.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.video.goods.ui.R;

import java.lang.ref.WeakReference;

public class VoiceAnimator {

    private WeakReference<ImageView> mImageView = new WeakReference<>(null);
    private WeakReference<TextView> mTextView = new WeakReference<>(null);
    private long mId = 0;
    private AnimatorSet mAnimatorSet;

    public VoiceAnimator() {
        mAnimatorSet = new AnimatorSet();
        // The property name "Frame" is resolved by reflection to setFrame, so renaming that method
        // would stop the animation from updating anything.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "Frame", 0, 3);
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                showPlayingText();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                showAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mAnimatorSet.playTogether(objectAnimator);
    }

    private void showAnimationEnd() {
        ImageView iv = mImageView.get();
        TextView tv = mTextView.get();
        if (iv != null && tv != null) {
            iv.setBackgroundResource(R.drawable.ls_consult_voice03_ic);
            tv.setVisibility(View.GONE);
        }
    }

    private void showPlayingText() {
        TextView tv = mTextView.get();
        if (tv != null) {
            tv.setVisibility(View.VISIBLE);
        }
    }

    public void setView(ImageView view, TextView textView, long id) {
        // If an animation is running, ending it calls onAnimationEnd, which resets the old views
        // before their references are replaced.
        stop();
        mId = id;
        mImageView = new WeakReference<>(view);
        mTextView = new WeakReference<>(textView);
    }

    public void start() {
        mAnimatorSet.start();
    }

    // Called by reflection through the animator's "Frame" property, so it must survive shrinking
    @Keep
    public void setFrame(int frame) {
        ImageView iv = mImageView.get();
        TextView tv = mTextView.get();
        if (iv != null && tv != null) {
            // The tag no longer matches the bound id, so the view is reset instead of animated.
            if ((Long)iv.getTag() != mId) {
                showAnimationEnd();
                return;
            }
            // Frames 0, 1, 2, 3 show icons 01, 02, 03, 01, because 3 % 3 is 0.
            switch (frame % 3) {
                case 0:
                    iv.setBackgroundResource(R.drawable.ls_consult_voice01_ic);
                    break;
                case 1:
                    iv.setBackgroundResource(R.drawable.ls_consult_voice02_ic);
                    break;
                case 2:
                    iv.setBackgroundResource(R.drawable.ls_consult_voice03_ic);
                    break;
            }
            showPlayingText();
        }
    }


    public void cancel() {
        mAnimatorSet.cancel();
    }

    public void stop() {
        mAnimatorSet.end();
    }

}
