/*
 * Packet filter that accepts every stanza, so a listener registered with it sees all incoming
 * traffic.
 */
package com.pingan.im.core.internal.xmpp;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Stanza;

public class PajkPacketFilter implements PacketFilter {

    @Override
    public boolean accept(Stanza xml) {
        return true;
    }
}
