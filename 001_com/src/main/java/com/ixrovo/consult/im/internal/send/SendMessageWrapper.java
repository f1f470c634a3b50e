/*
 * Pairs a message, which must not be null, with an optional chat client. When the client is null,
 * resend failures are reported to the listeners from NotifyMessageChangeManager instead of to the
 * client's listener.
 */
package com.ixrovo.consult.im.internal.send;

import android.support.annotation.NonNull;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.msg.Message;

public class SendMessageWrapper {
    @NonNull
    public final Message message;

    public final ConsultChatClient chatClient;

    public SendMessageWrapper(@NonNull Message message) {
        this(message, null);
    }

    public SendMessageWrapper(@NonNull Message message, ConsultChatClient chatClient) {
        // The check fails at construction, so every wrapper is known to carry a message.
        if(message == null) {
            throw new NullPointerException("Param message can not be null!");
        }
        this.message = message;
        this.chatClient = chatClient;
    }

    public String type() {
        return message.type();
    }

    @Override
    public String toString() {
        return "SendMessageWrapper{" +
                "message=" + message +
                ", chatClient=" + chatClient +
                '}';
    }
}
