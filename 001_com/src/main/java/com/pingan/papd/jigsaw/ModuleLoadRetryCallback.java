package com.pingan.papd.jigsaw;

import android.os.Message;
import com.ixrovo.hm.sdk.android.entity.RCMainPageInfoList;

/**
 * The second try when no module list is stored: the page is rebuilt from what came, or from its
 * default modules when nothing came.
 */
class ModuleLoadRetryCallback implements JigSawLoader.ModulesCallback {
    private final JigSawFragment fragment;

    ModuleLoadRetryCallback(JigSawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModules(RCMainPageInfoList modules) {
        if (fragment.isAdded()) {
            fragment.handleMessage(Message.obtain(null, 10, 10, 0, modules));
        }
    }
}
