/*
 * Gets the user profile, using the copy stored through DBUtil unless a refresh is forced. When
 * isForceRefresh is set, or no stored profile exists, it calls doGetUserProfileInner. Otherwise it
 * posts NetManager$17$1 to the manager's handler to deliver the stored profile.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.listener.OnGetUserProfileLisener;
import com.ixrovo.hm.sdk.android.util.DBUtil;

class NetManager$17 implements Runnable {
    final NetManager this$0;
    final boolean val$isForceRefresh;
    final OnGetUserProfileLisener val$lsn;

    NetManager$17(NetManager netManager, boolean isForceRefresh, OnGetUserProfileLisener onGetUserProfileLisener) {
        this.this$0 = netManager;
        this.val$isForceRefresh = isForceRefresh;
        this.val$lsn = onGetUserProfileLisener;
    }

    public void run() {
        try {
            if (this.val$isForceRefresh) {
                this.this$0.doGetUserProfileInner(this.val$lsn);
                // The return keeps a forced refresh from also reading the stored profile.
                return;
            }
            UserProfile defaultUserProfile = DBUtil.getDefaultUserProfile(this.this$0.mContext);
            if (defaultUserProfile == null) {
                this.this$0.doGetUserProfileInner(this.val$lsn);
            } else {
                this.this$0.mHandler.post(new NetManager$17$1(this, defaultUserProfile));
            }
        } catch (Exception e) {
            // Exceptions from either the stored-profile read or the request reach
            // handlerRequestException with the listener.
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
