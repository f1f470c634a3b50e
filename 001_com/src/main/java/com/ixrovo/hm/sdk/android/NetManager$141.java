/*
 * Delivers a finished batch task request to its listener: the string from the response's a() is
 * parsed into an AcceptPostsHabitResult, the same result type the single-post accept-habits path
 * uses, and reported as a success with code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.AcceptPostsHabitResult;
import com.ixrovo.hm.sdk.android.listener.OnAcceptPostsHabitsListener;
import com.pingan.e.a.a.AcceptPostsHabitsTaskRequest;
import com.pingan.e.a.b.AcceptPostsHabitsTaskResponse;

import org.json.JSONException;

/**
 * SDK调用成功返回成功结果
 */
class NetManager$141 implements Runnable {
    final NetManager this$0;
    final AcceptPostsHabitsTaskRequest val$req;
    final OnAcceptPostsHabitsListener val$listener;

    NetManager$141(NetManager netManager, AcceptPostsHabitsTaskRequest req, OnAcceptPostsHabitsListener listener) {
        this.this$0 = netManager;
        this.val$req = req;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        AcceptPostsHabitResult v = null;
        // With no response, v stays null and the listener still gets a success callback with a
        // null result.
        if (this.val$req.getResponse() != null) {
            try {
                v = AcceptPostsHabitResult.deserialize(this.val$req.getResponse().a());
            } catch (JSONException e) {
                if (this.val$listener != null) {
                    this.val$listener.onComplete(false, null, 4097, e.getMessage());
                }

                e.printStackTrace();
                return;
            }
        }

        if (this.val$listener != null) {
            this.val$listener.onComplete(true, v, 0, null);
        }

    }
}
