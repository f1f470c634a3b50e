package com.pingan.im.core.internal.xmpp;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A message stanza whose element may carry its own xmlns (the IM server's acks use
 * "urn:ietf:params:xml:ns:messageConsumeACK"); without one it is a plain message.
 */
class XmlnsMessage extends Stanza {

    private final String xmlns;
    private String body;
    private Message.Type type = Message.Type.chat;

    XmlnsMessage(String xmlns) {
        this.xmlns = xmlns;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setType(Message.Type type) {
        this.type = type;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(Message.ELEMENT);
        if (!TextUtils.isEmpty(xmlns)) {
            xml.optAttribute("xmlns", xmlns);
        }
        addCommonAttributes(xml);
        xml.attribute("type", type);
        xml.rightAngleBracket();
        xml.optElement("body", body);
        xml.append(getExtensionsXML());
        xml.closeElement(Message.ELEMENT);
        return xml;
    }
}
