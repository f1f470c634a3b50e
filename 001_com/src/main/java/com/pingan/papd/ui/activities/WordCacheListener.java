package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.pingan.cache.JsonCache;

/**
 * The cached banner text of the hall is shown first; then the current one is asked for.
 */
class WordCacheListener implements JsonCache.JsonCacheListener<BannerInfoList> {

    private final InterrogationHallActivity activity;

    WordCacheListener(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParse(String key, BannerInfoList value) {
        if (value != null) {
            activity.wordBanners = value;
            InterrogationHallActivity.showBannerWord(activity);
        }
        InterrogationHallActivity.loadBanners(activity, BannerInfosCallback.TYPE_WORD);
    }

    @Override
    public void onSave(String key) {
    }
}
