package com.pingan.papd.ui.fragments.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A change of the user's doctor binding ("com.pingan.papd.bind"): the user status is asked for again.
 */
class BindReceiver extends BroadcastReceiver {

    private final HallTabFragment fragment;

    BindReceiver(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.getActivity() != null) {
            HallTabFragment.loadUserStatus(fragment);
        }
    }
}
