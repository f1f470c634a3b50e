package com.pingan.papd.ui.views.hmp;

import android.content.Context;

import com.ixrovo.advertmodule.newData.banner.AdsBannerView;

/**
 * Top banner of the medical main page: an ad banner whose booth code the caller sets.
 */
public class MainPageTopBannerView extends AdsBannerView {

    public MainPageTopBannerView(Context context) {
        super(context);
    }
}
