package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rotating banner in the middle of the old home page (booth APP_HOME_MIDDLE): the top
 * banner's images and taps.
 */
public class SYMiddleBannerView extends SYBannerViewNew {

    public SYMiddleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
