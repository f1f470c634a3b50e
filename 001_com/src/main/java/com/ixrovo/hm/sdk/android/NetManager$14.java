/*
 * Reports a successful user profile lookup by passing the UserProfile captured at construction to
 * the listener, with code 0 and no message; the profile is sent as given, with no parsing here.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.listener.OnGetUserProfileLisener;

/**
 * SDK调用成功返回成功结果
 */
class NetManager$14 implements Runnable {
    final NetManager this$0;
    final OnGetUserProfileLisener val$listener;
    final UserProfile val$userProfile;

    NetManager$14(NetManager netManager, OnGetUserProfileLisener listener, UserProfile userProfile) {
        this.this$0 = netManager;
        this.val$listener = listener;
        this.val$userProfile = userProfile;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            this.val$listener.onComplete(true, this.val$userProfile, 0, null);
        }

    }
}
