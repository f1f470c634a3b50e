/*
 * Abstract base for sent and received messages. Subclasses name their kind through type(), and one
 * optional Callback can be notified with a message of any subtype.
 */
package com.ixrovo.consult.im.msg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息基类。消息基类分为：
 * - IM Message
 * - Ack Message
 */

public abstract class Message {
    public static final String VERSION = "0.1";
    public static final String TYPE_IM = "IM";
    public static final String TYPE_ACK = "ACK";
    protected boolean isReceivedMessage = false; // 标识是否是接收到的消息

    public interface Callback<T extends Message> {
        void onSend(T message);
    }

    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * The raw Callback accepts any Message; nothing happens when no callback is set.
     */
    public <T extends Message> void notifyCallback(T message) {
        if (mCallback != null) mCallback.onSend(message);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @Type
    public abstract String type();

    public boolean isReceivedMessage() {
        return isReceivedMessage;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public boolean setReceivedMessage(boolean isReceivedMessage) {
        this.isReceivedMessage = isReceivedMessage;
        return isReceivedMessage;
    }
}
