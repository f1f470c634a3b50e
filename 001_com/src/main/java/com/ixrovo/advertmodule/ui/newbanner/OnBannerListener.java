package com.ixrovo.advertmodule.ui.newbanner;

/**
 * Told the position of the banner page that was clicked.
 */
public interface OnBannerListener {
    void onBannerClick(int position);
}
