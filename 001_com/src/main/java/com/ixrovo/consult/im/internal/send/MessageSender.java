/*
 * Contract for dispatching wrapped messages and releasing resources on teardown.
 */
package com.ixrovo.consult.im.internal.send;

/**
 * Sends messages.
 */
public interface MessageSender {

    public void onDestroy();

    public void sendMessage(SendMessageWrapper wrapper);
}
