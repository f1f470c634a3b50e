package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.entity.UserStatus;
import com.pingan.cache.JsonCache;

/**
 * The cached consult status of the user shows the bound doctor (or the bind hint) first; then the
 * current status is asked for.
 */
class UserStatusCacheListener implements JsonCache.JsonCacheListener<UserStatus> {

    private final HallTabFragment fragment;

    UserStatusCacheListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParse(String key, UserStatus value) {
        if (value != null) {
            fragment.userStatus = value;
            HallTabFragment.initUserBind(fragment);
        }
        HallTabFragment.loadUserStatus(fragment);
    }

    @Override
    public void onSave(String key) {
    }
}
