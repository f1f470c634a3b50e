/*
 * Runs the user gold query through the enclosing NetManager's doQueryUserGoldInner; any exception
 * raised there is passed with the listener to handlerRequestException and then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnQueryUserGoldListener;

/**
 * SDK调用过程中出现异常处理
 */
class NetManager$128 implements Runnable {
    final NetManager this$0;
    final OnQueryUserGoldListener val$listener;

    NetManager$128(NetManager netManager, OnQueryUserGoldListener listener) {
        this.this$0 = netManager;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        try {
            this.this$0.doQueryUserGoldInner(this.val$listener);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }

    }
}
