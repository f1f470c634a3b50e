/*
 * Stand-in for the push channel library's ArcheryPushManager (its entry class is not in the tree;
 * the channel runs on the JPush SDK, which is not served): no push service runs here, so
 * registering sends nothing; the token is the registration id that the channel's registration
 * broadcast left in the app's settings.
 */
package com.ixrovo.archery;

import android.content.Context;

import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;

public class ArcheryPushManager {

    public static void register(Context context) {
    }

    /** The device's push token, or null while the channel has given none. */
    public static String getToken(Context context) {
        return SharedPreferenceUtil.getPushToken(context);
    }
}
