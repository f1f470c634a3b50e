/*
 * Payload for a read acknowledgement, holding a target id, a message id and extra string
 * properties that SendReadAckTask passes to XMPPClient.sendMessage.
 */
package com.ixrovo.im.core.xmpp.model;

import java.util.HashMap;

public class XmppAckMessageSend extends AbsMessageSend {
    private String toId;
    private String msgId;
    /**
     * Starts empty; the getter hands out this same map for in-place edits, and the setter replaces
     * it.
     */
    private HashMap<String, String> extraProperties = new HashMap<>();

    public HashMap<String, String> getExtraProperties() {
        return extraProperties;
    }

    public void setExtraProperties(HashMap<String, String> extraProperties) {
        this.extraProperties = extraProperties;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
