package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.pingan.cache.JsonCache;

/**
 * The cached banners of the hall are shown first; then the current ones are asked for.
 */
class BannerCacheListener implements JsonCache.JsonCacheListener<BannerInfoList> {

    private final InterrogationHallActivity activity;

    BannerCacheListener(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParse(String key, BannerInfoList value) {
        if (value != null) {
            activity.banners = value;
            InterrogationHallActivity.showBanners(activity);
        }
        InterrogationHallActivity.loadBanners(activity, BannerInfosCallback.TYPE_BANNER);
    }

    @Override
    public void onSave(String key) {
    }
}
