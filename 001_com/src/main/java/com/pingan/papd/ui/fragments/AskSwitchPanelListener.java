package com.pingan.papd.ui.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * The end of a panel's fade-out: the arrows hide while it runs, then the next panel takes its
 * place.
 */
class AskSwitchPanelListener implements Animation.AnimationListener {

    private final AskFragment fragment;
    private final RelativeLayout disappear;
    private final RelativeLayout appear;

    AskSwitchPanelListener(AskFragment fragment, RelativeLayout disappear, RelativeLayout appear) {
        this.fragment = fragment;
        this.disappear = disappear;
        this.appear = appear;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        AskFragment.hideArrows(fragment);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        disappear.setVisibility(View.GONE);
        appear.setVisibility(View.VISIBLE);
        AskFragment.showArrows(fragment);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
