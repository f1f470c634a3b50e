/*
 * Delegates user-token renewal to NetManager.getInstance(context).doRefreshUserToken, passing the
 * listener through unchanged.
 */
package com.ixrovo.hm.sdk.android.util;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.listener.OnRefreshUserTokenListener;

public class UserCenterUtil {
    public static void doRenewToken(Context context, OnRefreshUserTokenListener listener) {
        NetManager.getInstance(context).doRefreshUserToken(listener);
    }
}
