package com.pingan.papd.ui.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * The end of a panel's fade (kept by fillAfter): the faded panel is cleared and hidden, the next
 * one shown, with the shown doctor's online state brought up to date.
 */
class AskFadePanelListener implements Animation.AnimationListener {

    private final AskFragment fragment;
    private final RelativeLayout appear;
    private final RelativeLayout disappear;

    AskFadePanelListener(AskFragment fragment, RelativeLayout appear, RelativeLayout disappear) {
        this.fragment = fragment;
        this.appear = appear;
        this.disappear = disappear;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        disappear.clearAnimation();
        disappear.setVisibility(View.GONE);
        appear.setVisibility(View.VISIBLE);
        AskFragment.refreshOnlineStatus(fragment);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
