/*
 * Chat message as returned by a remote call; convert() maps it into a ChatMessageListD0.
 */
package com.ixrovo.consult.im.internal.remote.resp;

import java.io.Serializable;

public class ChatMsgDO implements Serializable {
    public String id; //消息ID
    public long fromId; // 消息发送者id
    public long toId; //消息接收者id
    public int type; // 消息类型
    public int subType; //消息子类型
    public String content;

    public long assistantId;
    public String conversationId;
    public String bizConversationId;
    public long mentorId;
    public long agentId;
    public long appUid;
    public long bizTenantId;
    public String feature;
    public long gmtCreate; //消息创建时间
    public long gmtUpdate; //消息更新时间
    public int isRead;
    public long flag;
    public int action;
    public int contentType;
    public long principalId;


    public ChatMessageListD0 convert() {
        ChatMessageListD0 chatMessageListD0 = new ChatMessageListD0();
        // id arrives as a string and must hold a decimal long. It is trimmed first, so " 42 "
        // gives 42, while a null or non-numeric id throws.
        chatMessageListD0.id = Long.parseLong(id.trim());
        chatMessageListD0.fromId = this.fromId;
        chatMessageListD0.toId = this.toId;
        chatMessageListD0.content = this.content;
        chatMessageListD0.gmtCreate = this.gmtCreate;
        // mentorId becomes entranceDoctorId. attachContent is not set and stays null, and fields
        // such as conversationId, isRead and action are not carried over.
        chatMessageListD0.entranceDoctorId = this.mentorId;
        chatMessageListD0.feature = this.feature;
        chatMessageListD0.flag = this.flag;
        chatMessageListD0.subType = this.subType;
        chatMessageListD0.type = this.type;
        return chatMessageListD0;
    }
}
