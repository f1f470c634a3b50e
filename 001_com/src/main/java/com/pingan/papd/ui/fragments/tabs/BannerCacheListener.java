package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.pingan.cache.JsonCache;

/**
 * The cached banners of the hall tab are shown first; then the current ones are asked for.
 */
class BannerCacheListener implements JsonCache.JsonCacheListener<BannerInfoList> {

    private final HallTabFragment fragment;

    BannerCacheListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParse(String key, BannerInfoList value) {
        if (value != null && value.value != null) {
            fragment.bannerList = value;
            HallTabFragment.showBanners(fragment);
        }
        HallTabFragment.loadBannerInfos(fragment, BannerInfosCallback.TYPE_BANNER);
    }

    @Override
    public void onSave(String key) {
    }
}
