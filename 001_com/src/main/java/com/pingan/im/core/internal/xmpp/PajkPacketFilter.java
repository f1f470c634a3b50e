package com.pingan.im.core.internal.xmpp;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

/**
 * Accepts every packet, so a listener registered with this filter sees all traffic on the
 * connection.
 */
public class PajkPacketFilter implements PacketFilter {

    @Override
    public boolean accept(Packet xml) {
        return true;
    }
}
