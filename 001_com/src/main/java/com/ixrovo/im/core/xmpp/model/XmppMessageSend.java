/*
 * Payload for an outgoing or resent chat message. SendMessageTask reads its body, target id, uuid,
 * xmlns, resource and extra properties and passes them to XMPPClient.sendMessage, while msgId and
 * the resend flag are read only by toString.
 */
package com.ixrovo.im.core.xmpp.model;

import java.util.HashMap;

/**
 * 用户发送消息实例model(包括重发消息)
 */
public class XmppMessageSend extends AbsMessageSend {

    private String pajkMessage;

    private String toId;

    private String msgId;

    private String xmlns;

    private String resource;

    private String uuid;

    /**
     * Starts as an empty map, so getExtraProperties is non-null until setExtraProperties is given
     * null. The getter returns this live map, not a copy.
     */
    private HashMap<String, String> extraProperties = new HashMap<>();

    private boolean isResend;

    /**
     * The no-argument form builds a first send, the same as passing false; pass true for a resend.
     */
    public XmppMessageSend() {
        this(false);
    }

    public XmppMessageSend(boolean isResend) {
        this.isResend = isResend;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPajkMessage() {
        return pajkMessage;
    }

    public void setPajkMessage(String pajkMessage) {
        this.pajkMessage = pajkMessage;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getXmlns() {
        return xmlns;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public HashMap<String, String> getExtraProperties() {
        return extraProperties;
    }

    public void setExtraProperties(HashMap<String, String> extraProperties) {
        this.extraProperties = extraProperties;
    }

    public void setResend(boolean resend) {
        isResend = resend;
    }

    /**
     * Prints every field, including the message body and extra properties, so any logged output
     * carries the full message content.
     */
    @Override
    public String toString() {
        return "XmppMessageSend{" +
                "pajkMessage='" + pajkMessage + '\'' +
                ", toId='" + toId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", xmlns='" + xmlns + '\'' +
                ", resource='" + resource + '\'' +
                ", uuid='" + uuid + '\'' +
                ", isResend=" + isResend +
                ", extraProperties=" + extraProperties +
                '}';
    }
}
