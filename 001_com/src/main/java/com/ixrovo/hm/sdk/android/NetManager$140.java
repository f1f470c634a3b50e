/*
 * Runs a batch task join for the task ids given as one string, by calling the enclosing
 * NetManager's doJoinBatchTaskFromLifeInsuranceInner; its result reaches an
 * OnAcceptPostsHabitsListener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnAcceptPostsHabitsListener;

/**
 * SDK调用过程中出现异常处理
 */
class NetManager$140 implements Runnable {
    final NetManager this$0;
    final String val$taskIds;
    final OnAcceptPostsHabitsListener val$listener;

    NetManager$140(NetManager netManager, String taskIds, OnAcceptPostsHabitsListener listener) {
        this.this$0 = netManager;
        this.val$taskIds = taskIds;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        try {
            this.this$0.doJoinBatchTaskFromLifeInsuranceInner(this.val$taskIds, this.val$listener);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }

    }
}
