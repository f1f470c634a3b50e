package com.pingan.papd.ui.activities.discover;

/** The auto-scroll step of BannerView: moves its pager on to the next banner. */
class BannerScrollRunnable implements Runnable {

    private final BannerView bannerView;

    BannerScrollRunnable(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        if (bannerView.viewPager != null) {
            bannerView.viewPager.setCurrentItem(bannerView.viewPager.getCurrentItem() + 1, true);
        }
    }
}
