/*
 * Delivers a finished accept-habits request to its listener: the string from the response's a() is
 * parsed into an AcceptPostsHabitResult and reported as a success with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.AcceptPostsHabitResult;
import com.ixrovo.hm.sdk.android.listener.OnAcceptPostsHabitsListener;
import com.pingan.e.a.a.AcceptPostsHabitsRequest;
import com.pingan.e.a.b.AcceptPostsHabitsResponse;

import org.json.JSONException;

/**
 * SDK调用成功返回成功结果
 */
class NetManager$138 implements Runnable {
    final NetManager this$0;
    final AcceptPostsHabitsRequest val$req;
    final OnAcceptPostsHabitsListener val$listener;

    NetManager$138(NetManager netManager, AcceptPostsHabitsRequest req, OnAcceptPostsHabitsListener listener) {
        this.this$0 = netManager;
        this.val$req = req;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        AcceptPostsHabitResult v = null;
        // When the request has no response, v stays null and the listener still receives a success
        // callback, carrying a null result.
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
