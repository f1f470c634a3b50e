/*
 * Delivers a UserProfile obtained elsewhere to the listener as a success with code 0. The profile
 * is passed on as given, so a null profile would reach the listener unchanged.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.listener.OnGetUserProfileLisener;

class NetManager$16 implements Runnable {
    final NetManager this$0;
    final OnGetUserProfileLisener val$lsn;
    final UserProfile val$userProfile;

    NetManager$16(NetManager netManager, OnGetUserProfileLisener onGetUserProfileLisener, UserProfile userProfile) {
        this.this$0 = netManager;
        this.val$lsn = onGetUserProfileLisener;
        this.val$userProfile = userProfile;
    }

    public void run() {
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(true, this.val$userProfile, 0, null);
        }
    }
}
