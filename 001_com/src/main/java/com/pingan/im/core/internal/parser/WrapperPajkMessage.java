/*
 * Plain holder that pairs a Smack Message with a PajkMessage in two package-private fields.
 */
package com.pingan.im.core.internal.parser;

import com.pingan.im.core.internal.xmpp.PajkMessage;

import org.jivesoftware.smack.packet.Message;

public class WrapperPajkMessage {

    Message message;

    PajkMessage pajkMessage;
}
