package com.pingan.papd.ui.activities.discover;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touches of BannerView's pager: a tap (lifted near where it went down) opens the banner shown;
 * a swipe is left to the pager.
 */
class BannerTouchListener implements View.OnTouchListener {

    private final BannerView bannerView;
    private float downX;
    private float downY;

    BannerTouchListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    bannerView.onBannerClicked();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
