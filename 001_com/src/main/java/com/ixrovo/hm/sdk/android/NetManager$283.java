/*
 * Carries height, weight and birth into NetManager's save-or-update user-info call so it can run
 * as a task. Any exception thrown by that call goes to NetManager's shared handler with the same
 * listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnSaveOrUpdateUserInfoListener;

class NetManager$283
implements Runnable {
    final NetManager netManager;
    final int val$height;
    final OnSaveOrUpdateUserInfoListener val$listener;
    final long val$birth;
    final int val$weight;

    NetManager$283(NetManager netManager, int height, int weight, long birth, OnSaveOrUpdateUserInfoListener onSaveOrUpdateUserInfoListener) {
        this.netManager = netManager;
        this.val$height = height;
        this.val$weight = weight;
        this.val$birth = birth;
        this.val$listener = onSaveOrUpdateUserInfoListener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doSaveOrUpdateUserInfoInner(this.val$height, this.val$weight, this.val$birth, this.val$listener);
        }
        catch (Exception e) {
            // Checked and runtime exceptions both end here, so failures reach the listener through
            // the handler and its stack trace is printed afterwards.
            this.netManager.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }
    }
}
