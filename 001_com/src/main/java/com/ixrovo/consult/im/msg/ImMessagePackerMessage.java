/*
 * Wraps one XMPP stanza and reads its body as a JSON MessageBody, parsing lazily and caching the
 * result. The type, subtype and feature getters read only that cached body. They return 0 or null
 * until messageBody() or optMessageBody() has parsed it successfully. getMessageActType parses
 * separately and keeps nothing.
 */
package com.ixrovo.consult.im.msg;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.im.core.xmpp.conn.JsonWrapper;

import org.jivesoftware.smack.packet.Stanza;
import org.json.JSONException;

/**
 * 包装 XMPP Stanza，并解析其中的 JSON 消息体
 */

public class ImMessagePackerMessage extends MessagePacker{

    private Stanza mPacket;
    private org.jivesoftware.smack.packet.Message message;
    private MessageBody messageBody;

    public ImMessagePackerMessage(Stanza packet) {
        mPacket = packet;
    }

    @Override
    public String toString() {
        return "ImMessagePackerMessage{" +
                "mPacket=" + mPacket +
                ", message=" + message +
                ", messageBody=" + messageBody +
                '}';
    }

    /**
     * Casts on the first call and caches the result. For a stanza that is not a Smack Message it
     * returns null on every call.
     */
    @Override
    public org.jivesoftware.smack.packet.Message message() {
        if (message == null) {
            if (mPacket instanceof org.jivesoftware.smack.packet.Message)
                message = (org.jivesoftware.smack.packet.Message) mPacket;
        }
        return message;
    }

    /**
     * Parsing fails with JSONException when the packet holds no parsable message body. A failed
     * parse leaves messageBody null, so the next call tries again.
     */
    @Override
    public MessageBody messageBody() throws JSONException {
        if (messageBody == null) parseMessageBody();
        return messageBody;
    }

    /**
     * Same as messageBody(), but it swallows the parse failure and returns null instead.
     */
    @Override
    public MessageBody optMessageBody() {
        if (messageBody == null) {
            try {
                parseMessageBody();
            } catch (Exception e) {
            }
        }
        return messageBody;
    }

    /**
     * Parses afresh on each call and caches nothing. Returns 0 when parsing fails.
     */
    @Override
    public int getMessageActType() {
        int actType = 0;
        try {
            MessageBody messageBody = JsonWrapper.fromJson(message().getBody(), MessageBody.class);
            actType = messageBody.action;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return actType;
    }

    /**
     * 将 packet 的 body 解析为 MessageBody，失败时抛出 JSONException
     *
     * @throws JSONException
     */
    private void parseMessageBody() throws JSONException {
        // Any failure, including the NullPointerException when message() is null, becomes a
        // JSONException with empty text.
        try {
            messageBody = JsonWrapper.fromJson(message().getBody(), MessageBody.class);
        } catch (Exception e) {
            throw new JSONException("");
        }
    }

    /**
     * Does not parse. With no cached body or no data it answers 0, the same as a message whose
     * type really is 0.
     */
    @Override
    public int messageType() {
        if (messageBody == null || messageBody.data == null)
            return 0;
        return messageBody.data.type;
    }

    @Override
    public int messageSubType() {
        if (messageBody == null || messageBody.data == null)
            return 0;
        return messageBody.data.subType;
    }

    /**
     * Always returns 0, whatever the stanza holds; msgFromType behaves the same.
     */
    @Override
    public long msgFromId() {
        return 0;
    }

    @Override
    public int msgFromType() {
        return 0;
    }

    /**
     * Re-parses the feature JSON on each call and stores it in the inherited featureMap field.
     * With no feature it returns whatever that field already held.
     */
    @Override
    public MessageFeatureMap featureMap() {
        if (messageBody != null && messageBody.data != null && !TextUtils.isEmpty(messageBody.data.feature)) {
            featureMap = JsonWrapper.fromJson(messageBody.data.feature, MessageFeatureMap.class);
        }
        return featureMap;
    }

    @Override
    public String feature() {
        return messageBody != null && messageBody.data != null ? messageBody.data.feature : null;
    }

    @Override
    public Stanza getPacket() {
        return mPacket;
    }
}
