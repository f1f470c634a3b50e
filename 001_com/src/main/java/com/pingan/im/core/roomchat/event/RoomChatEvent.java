package com.pingan.im.core.roomchat.event;

/**
 * State of the live-room chat connection: 1 connected, 2 logged in, 3 message sent, 4 error,
 * 5 exception; message carries the text of 3, 4 and 5.
 */
public class RoomChatEvent {

    public int code;
    public String message;

    public RoomChatEvent(int code) {
        this.code = code;
    }

    public RoomChatEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
