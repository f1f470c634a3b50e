/*
 * Defers a doGetChatGroupTagsInner call on NetManager, keeping the ChatGroupTagQuery and the
 * listener until run executes it.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ChatGroupTagQuery;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class GetChatGroupTagsRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final ChatGroupTagQuery chatGroupTagQuery;

    GetChatGroupTagsRunnable(NetManager manager, ChatGroupTagQuery chatGroupTagQuery, OnResponseListener listener) {
        this.manager = manager;
        this.chatGroupTagQuery = chatGroupTagQuery;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Exceptions from the inner call are passed with the same listener to
        // handlerRequestException, then their stack trace is printed.
        try {
            this.manager.doGetChatGroupTagsInner(chatGroupTagQuery, listener);
        } catch (Exception e) {
            this.manager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
