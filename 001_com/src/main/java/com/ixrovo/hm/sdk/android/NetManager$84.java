/*
 * Turns the data of a request's stored response into a ChatGroupTagList and reports it once
 * through an optional OnResponseListener. run() only reads that stored response and never sends
 * the request, so the response must be in place before run() executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ChatGroupTagList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.BaseRequest;
import com.pingan.e.a.b.ChatGroupTagResponse;

import org.json.JSONException;

class NetManager$84 implements Runnable {
    final NetManager this$0;
    final BaseRequest val$request;
    final OnResponseListener val$responseListener;

    NetManager$84(NetManager netManager, BaseRequest baseRequest, OnResponseListener onResponseListener) {
        this.this$0 = netManager;
        this.val$request = baseRequest;
        this.val$responseListener = onResponseListener;
    }

    public void run() {
        // Stays null when the request holds no response, so that case still reports success, with
        // a null result.
        ChatGroupTagList chatGroupTagList = null;
        // When a response is present and fails to parse, the listener gets only
        // onComplete(false, ..., 4097).
        if (this.val$request.getResponse() != null) {
            try {
                chatGroupTagList = ChatGroupTagList.deserialize(this.val$request.getResponse().getData());
            } catch (org.json.JSONException e) {
                if (this.val$responseListener != null) {
                    this.val$responseListener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                // Returning here stops the success callback below from also firing after a parse
                // failure.
                return;
            }
        }
        // With a null listener the run does nothing visible beyond parsing.
        if (this.val$responseListener != null) {
            this.val$responseListener.onComplete(true, chatGroupTagList, 0, null);
        }
    }
}
