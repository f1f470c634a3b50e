/*
 * Reports the profile that NetManager$17 read through DBUtil to that runnable's listener as a
 * success with code 0. The call is skipped when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserProfile;

class NetManager$17$1 implements Runnable {
    final NetManager$17 this$0;
    final UserProfile val$userProfile;

    NetManager$17$1(NetManager$17 netManager$17, UserProfile userProfile) {
        this.this$0 = netManager$17;
        this.val$userProfile = userProfile;
    }

    public void run() {
        if (this.this$0.val$lsn != null) {
            this.this$0.val$lsn.onComplete(true, this.val$userProfile, 0, null);
        }
    }
}
