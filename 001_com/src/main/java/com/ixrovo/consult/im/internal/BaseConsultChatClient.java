/*
 * No-op implementation of the chat client contract: sending, connecting, cancelling and destroying
 * do nothing, and both status checks report false. The listener getter always returns the shared
 * default listener, whatever was set.
 */
package com.ixrovo.consult.im.internal;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;

public class BaseConsultChatClient implements ConsultChatClient {
    @Override
    public void sendMessage(Message message) {

    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public void checkOrConnectIm() {

    }

    @Override
    public void reconnectXmpp() {

    }

    @Override
    public ConsultChatClient setMessageListener(ImMessageChangeListener listener) {
        return this;
    }

    @Override
    public ImMessageChangeListener getMessageListener() {
        return ImMessageChangeListener.Default;
    }

    @Override
    public void stopSendingMessage(ImMessage message) {

    }

    @Override
    public void onDestroy() {

    }
}
