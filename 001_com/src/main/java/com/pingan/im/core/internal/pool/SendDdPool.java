package com.pingan.im.core.internal.pool;

import android.content.Context;

import com.pingan.im.core.internal.SendMessageDdRunner;
import com.pingan.im.core.internal.xmpp.XmppClient;
import com.pingan.im.core.model.MessageDd;

import java.util.concurrent.Executor;

/**
 * Sends group messages one after another, in the order they were queued.
 */
public class SendDdPool {

    private static final Executor EXECUTOR = new Pool().SERIAL_EXECUTOR;

    public static void sendMessage(MessageDd message, Context context, XmppClient client) {
        EXECUTOR.execute(new SendMessageDdRunner(message, context, client));
    }
}
