package com.pingan.im.core.internal.pool;

import android.content.Context;

import com.pingan.im.core.internal.SendMessageImRunner;
import com.pingan.im.core.internal.xmpp.XmppClient;
import com.pingan.im.core.model.MessageIm;

import java.util.concurrent.Executor;

/**
 * Sends chat messages one after another, in the order they were queued.
 */
public class SendImPool {

    private static final Executor EXECUTOR = new Pool().SERIAL_EXECUTOR;

    public static void sendMessage(MessageIm message, Context context, XmppClient client) {
        EXECUTOR.execute(new SendMessageImRunner(message, context, client));
    }
}
