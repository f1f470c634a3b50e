package com.pingan.papd.jigsaw;

import android.os.Message;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfoList;

/** A module list that came rebuilds the jigsaw page (message 10, a full reload). */
class ModuleLoadCallback implements JigSawLoader.ModulesCallback {
    private final JigSawFragment fragment;

    ModuleLoadCallback(JigSawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModules(RCMainPageInfoList modules) {
        if (modules != null && fragment.isAdded()) {
            fragment.handleMessage(Message.obtain(null, 10, 10, 0, modules));
        }
    }
}
