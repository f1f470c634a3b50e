package com.pingan.papd.ui.fragments;

import com.ixrovo.hm.sdk.android.ContextHelper;

/**
 * Web pages of the old message list. ACTIVEDETAIL is followed by a group's id: the page of that
 * group's activity, on the gateway's host.
 */
final class Contants {
    static final String ACTIVEDETAIL = pageBase() + "activedetail?groupId=";

    private Contants() {
    }

    private static String pageBase() {
        String url = ContextHelper.getEnvUrl();
        return url == null ? "" : url.substring(0, url.lastIndexOf('/') + 1);
    }
}
