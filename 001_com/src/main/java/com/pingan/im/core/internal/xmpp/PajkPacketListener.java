/*
 * Adapter that hands each stanza Smack delivers to an XmppClient.Listener, logging rather than
 * rethrowing anything the listener throws.
 */
package com.pingan.im.core.internal.xmpp;

import android.util.Log;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Stanza;

public class PajkPacketListener implements PacketListener{

    private static final String TAG = PajkPacketListener.class.getSimpleName();

    private XmppClient.Listener listener;

    public PajkPacketListener(XmppClient.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void processPacket(Stanza packet) {
        // The catch keeps a failure inside the listener from propagating back to the caller of
        // processPacket; it is only logged.
        try {
            listener.onReceivePacket(packet);
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }
}
