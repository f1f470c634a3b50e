package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.pingan.cache.JsonCache;

/**
 * The cached banner text of the hall tab is shown first; then the current one is asked for.
 */
class BannerWordCacheListener implements JsonCache.JsonCacheListener<BannerInfoList> {

    private final HallTabFragment fragment;

    BannerWordCacheListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParse(String key, BannerInfoList value) {
        if (value != null && value.value != null && value.value.size() > 0) {
            fragment.wordBannerList = value;
            HallTabFragment.showWordBanner(fragment);
        }
        HallTabFragment.loadBannerInfos(fragment, BannerInfosCallback.TYPE_WORD);
    }

    @Override
    public void onSave(String key) {
    }
}
