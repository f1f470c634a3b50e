package com.pingan.papd.ui.activities.liveshow.views;

/**
 * Turns LSBannerView's pager to the next banner every INTERVAL_MILLIS while auto scrolling is on
 * and there is more than one banner.
 */
class AutoScrollTask implements Runnable {
    static final long INTERVAL_MILLIS = 5000;

    private final LSBannerView view;

    AutoScrollTask(LSBannerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.autoScrollEnabled || view.adapter == null || view.adapter.getData().size() < 2 || view.viewPager == null) {
            return;
        }
        view.currentIndex++;
        view.viewPager.setCurrentItem(view.currentIndex);
        view.handler.postDelayed(this, INTERVAL_MILLIS);
    }
}
