/*
 * Empty base type shared by XmppMessageSend and XmppAckMessageSend, the payloads that the send
 * tasks carry.
 */
package com.ixrovo.im.core.xmpp.model;

public abstract class AbsMessageSend {
}
