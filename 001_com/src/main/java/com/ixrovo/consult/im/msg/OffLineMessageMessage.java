/*
 * Adapts one ChatMessageListD0 from an offline message list to the MessagePacker interface, always
 * reporting the offline source. Type, subtype, sender and feature are read straight from that
 * record, giving 0 or null when the record is null. The body is built lazily on first request by
 * turning the record into JSON and back into a MessageDate. The feature string is parsed into a
 * MessageFeatureMap on each featureMap call, and the act type depends on that map's c5 entry.
 */
package com.ixrovo.consult.im.msg;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.remote.resp.ChatMessageListD0;
import com.ixrovo.im.core.xmpp.conn.JsonWrapper;

import org.json.JSONException;

public class OffLineMessageMessage extends MessagePacker {

    /**
     * May be null; each accessor checks it before reading.
     */
    private ChatMessageListD0 chatMessageListD0;
    /**
     * Built once by convertMessageBody and then returned unchanged on later calls.
     */
    private MessageBody messageBody;

    public OffLineMessageMessage(ChatMessageListD0 chatMessageListD0) {
        this.chatMessageListD0 = chatMessageListD0;
    }


    @Override
    public int messageType() {
        if (chatMessageListD0 != null) {
            return chatMessageListD0.type;
        }
        return 0;
    }

    @Override
    public int messageSubType() {
        if (chatMessageListD0 != null) {
            return chatMessageListD0.subType;
        }
        return 0;
    }

    @Override
    public long msgFromId() {
        if (chatMessageListD0 != null) {
            return chatMessageListD0.fromId;
        }
        return 0L;
    }

    @Override
    public MessageBody messageBody() throws JSONException {
        // convertMessageBody declares no checked JSONException, so this returns the same result as
        // optMessageBody.
        if (messageBody == null && chatMessageListD0 != null) {
            convertMessageBody();
        }
        return messageBody;
    }

    @Override
    public MessageBody optMessageBody() {
        if (messageBody == null && chatMessageListD0 != null) {
            convertMessageBody();
        }
        return messageBody;
    }

    private void convertMessageBody() {
        if (chatMessageListD0 == null) {
            return;
        }
        // The empty MessageDate set on the next line is replaced by the converted one, so data
        // ends up as whatever jsonToBean returns. action is never set and stays 0.
        messageBody = new MessageBody();
        messageBody.data = new MessageDate();
        String orignJson = JsonUtil.objectToJson(chatMessageListD0);
        messageBody.data = JsonUtil.jsonToBean(orignJson,MessageDate.class);
    }

    @Override
    public MessageFeatureMap featureMap() {
        // feature() is read twice. A non-empty feature is parsed again on every call and replaces
        // the cached map, while an empty or null feature leaves the earlier map in place.
        if (!TextUtils.isEmpty(feature())) {
            featureMap = JsonWrapper.fromJson(feature(), MessageFeatureMap.class);
        }
        return featureMap;
    }

    @Override
    public String feature() {
        if(chatMessageListD0 != null) {
            return chatMessageListD0.feature;
        }
        return null;
    }

    @Override
    public int getMessageActType() {
        // When featureMap() has not run yet, isServiceIM parses the feature first; a missing
        // feature gives NOTIFICATION.
        return isServiceIM() ? MessageType.BOARD : MessageType.NOTIFICATION;
    }

    @Override
    public int msgFromType() {
        return MessagePacker.MSG_TYPE_OFF_LINE;
    }

    private boolean isServiceIM() {
        // Short-circuit evaluation means featureMap() runs only when the cache is null. That call
        // assigns the field read below; if it still returns null, the answer is false.
        if (null == featureMap && null == featureMap()) {
            return false;
        }
        // c5 holds the message category. Only a String "1", or a Double, Float, Integer or Long
        // equal to 1, counts as a service message, so the act type becomes BOARD; anything else
        // gives NOTIFICATION.
        Object msgCategory = featureMap.get("c5");
        if (msgCategory instanceof String) {
            return "1".equals(msgCategory);
        } else if (msgCategory instanceof Double ||
                msgCategory instanceof Float ||
                msgCategory instanceof Integer ||
                msgCategory instanceof Long) {
            // Numbers pass through toString and parseDouble so that 1, 1L, 1.0f and 1.0 all
            // compare equal to 1; for example, Long 1 becomes "1", then 1.0, and matches.
            double d = Double.parseDouble(msgCategory.toString());
            if (1 == d) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "OffLineMessageMessage{" +
                "chatMessageListD0=" + chatMessageListD0 +
                ", messageBody=" + messageBody +
                '}';
    }
}
