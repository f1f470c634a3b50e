/*
 * Handles Presence stanzas. It checks the prefix of the sender's JID and records an ack status
 * when the check fails, but it always emits a GroupChatMessage event and claims the packet.
 */
package com.pingan.im.core.internal.parser;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.consult.im.internal.AckStatus;
import com.pingan.im.core.roomchat.event.GroupChatMessage;

import org.jivesoftware.smack.packet.Presence;

public class PresenceParser extends BaseParserImpl<WrapperPacket> {

    PresenceParser(ParserContext context) {
        super(context);
    }

    @Override
    public boolean parser(WrapperPacket wrapper) {
        boolean result = false;
        if (wrapper.getPacket() instanceof Presence) {
            Presence packet = (Presence) wrapper.getPacket();

            // 发送方 JID 的 @ 前部分应为数字 ID，否则记录 404001
            String userId = "";

            try{
                String fromName = packet.getFrom().toString();
                // For example, "12345@host" yields "12345", which parses. "abc@host" throws
                // NumberFormatException, and a JID without "@" makes indexOf return -1 so
                // substring throws; both cases land in the catch.
                userId = fromName.substring(0, fromName.indexOf("@"));
                Long.parseLong(userId);
            }
            catch(Exception e){
                Log.log2File("ImService", e.toString(), e);
                wrapper.addAckStatus2List(AckStatus.CODE_404001);
            }



            sendMessageEvent(new GroupChatMessage(
                    3, packet));
            result = true;
        }
        return result;
    }

}
