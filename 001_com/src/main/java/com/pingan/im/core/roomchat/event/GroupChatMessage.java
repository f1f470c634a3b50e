package com.pingan.im.core.roomchat.event;

/**
 * Event of a group / live-room chat: type 2 a received group message (MessageDd), type 3 a
 * member's presence packet.
 */
public class GroupChatMessage {

    public int type;
    public Object message;

    public GroupChatMessage(int type, Object message) {
        this.type = type;
        this.message = message;
    }
}
