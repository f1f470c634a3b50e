package com.pingan.papd.entity;

import java.io.Serializable;

/**
 * The chat the user has open, kept under "current_chat_item": its kind (0 doctor chat, 1 group
 * or consult record) and its chat id.
 */
public class CurrentChatItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private long chat_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getChat_id() {
        return chat_id;
    }

    public void setChat_id(long chat_id) {
        this.chat_id = chat_id;
    }
}
