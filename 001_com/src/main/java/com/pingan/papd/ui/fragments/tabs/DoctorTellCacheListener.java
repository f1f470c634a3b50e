package com.pingan.papd.ui.fragments.tabs;

import com.pingan.cache.JsonCache;

/**
 * The bound doctor's welcome text as it was kept last time.
 */
class DoctorTellCacheListener implements JsonCache.JsonCacheListener<String> {

    private final HallTabFragment fragment;

    DoctorTellCacheListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParse(String key, String value) {
        if (value != null) {
            fragment.welcomeText = value;
        }
    }

    @Override
    public void onSave(String key) {
    }
}
