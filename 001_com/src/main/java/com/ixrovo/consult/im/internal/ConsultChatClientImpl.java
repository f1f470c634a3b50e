/*
 * Chat client bound to a ConsultImClient. Construction takes the shared XMPP connection holder and
 * the owner's message sender, then registers itself with the owner; onDestroy removes that
 * registration. Sends are wrapped together with this client and handed to the sender, and
 * cancellation goes to the shared cancelable task manager by message uuid. Connection and login
 * state are read live from the underlying connection on each call.
 */
package com.ixrovo.consult.im.internal;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.ImMessageChangeListenerWrapper;
import com.ixrovo.consult.im.internal.conn.ConsultXmppConnectionManager;
import com.ixrovo.consult.im.internal.send.CancelableTaskManager;
import com.ixrovo.consult.im.internal.send.MessageSender;
import com.ixrovo.consult.im.internal.send.SendMessageWrapper;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;
import com.ixrovo.im.core.xmpp.ImXmppConnection;

public class ConsultChatClientImpl implements ConsultChatClient {
    private ImXmppConnection mImXmppConnection;
    private MessageSender mMessageSender;
    private ImMessageChangeListener mImMessageChangeListener;
    private ConsultImClient mConsultImClient;

    public ConsultChatClientImpl(ConsultImClient consultImClient, Context context) {
        this.mConsultImClient = consultImClient;
        // The connection holder is fetched once here; the status checks later read its current
        // underlying connection each time.
        initXmppConnected(context);
        mMessageSender = consultImClient.getMessageSender();
        // Registration happens after the connection and sender are in place; onDestroy removes it
        // again.
        mConsultImClient.addConsultChatClient(this);
    }

    private void initXmppConnected(Context context) {
        mImXmppConnection = ConsultXmppConnectionManager.get().getImXmppConnection();
    }

    @Override
    public void sendMessage(Message message) {
        mMessageSender.sendMessage(new SendMessageWrapper(message, this));
    }

    @Override
    public void reconnectXmpp() {

    }

    @Override
    public boolean isConnected() {
        // The null check comes first because the holder may not have a connection yet; after that,
        // it delegates to the connection's own connected flag.
        return mImXmppConnection.getConnection() != null && mImXmppConnection.getConnection().isConnected();
    }

    @Override
    public boolean isLogined() {
        return mImXmppConnection.getConnection() != null && mImXmppConnection.getConnection().isAuthenticated();
    }

    @Override
    public void checkOrConnectIm() {
        reconnectXmpp();
    }

    @Override
    public ConsultChatClient setMessageListener(ImMessageChangeListener listener) {
        // A non-null listener is wrapped before being stored; null clears it, so
        // getMessageListener can return null, unlike the base client, which returns a default.
        if (listener != null) {
            mImMessageChangeListener = new ImMessageChangeListenerWrapper(listener);
        } else {
            mImMessageChangeListener = null;
        }
        return this;
    }

    @Override
    public ImMessageChangeListener getMessageListener() {
        return mImMessageChangeListener;
    }

    @Override
    public void stopSendingMessage(ImMessage message) {
        // Null messages and empty uuids are ignored, since the uuid is the key of the task to
        // cancel.
        if (message != null && !TextUtils.isEmpty(message.uuid)) {
            CancelableTaskManager.getInstance().cancel(message.uuid);
        }
    }

    @Override
    public void onDestroy() {
        mImMessageChangeListener = null;
        mConsultImClient.removeConsultChatClient(this);
    }
}
