/*
 * Response holding a list of ChatMsgDO, which convert() maps one by one, in order, to
 * ChatMessageListD0 records.
 */
package com.ixrovo.consult.im.internal.remote.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMsgDOArrayResp implements Serializable {
    public List<ChatMsgDO> value;

    public List<ChatMessageListD0> convert() {
        List<ChatMessageListD0> chatMessageListD0List = new ArrayList<>();
        // A null value yields an empty list, never null.
        if (value != null) {
            for (ChatMsgDO chatMsgDO : value) {
                chatMessageListD0List.add(chatMsgDO.convert());
            }
        }
        return chatMessageListD0List;
    }
}
