/*
 * Row object pairing a resent message's previousMsgId with the IM id of the message before it; it
 * has only plain getters and setters.
 */
package com.ixrovo.consult.im.msg;

/**
 * 发送失败的消息 previousMsgId 和 imid 的映射关联表
 */
public class ImMessageSendFailMapping {

    /**
     * Boxed, so it can stay null until a row id is assigned.
     */
    public Long _id;

    public long previousMsgId; // 重发消息id构造的消息的ID
    long _imid; // 上一个消息的imID

    public ImMessageSendFailMapping() {

    }


    public Long get_id() {
        return _id;
    }

    public void set_id(Long id) {
        this._id = id;
    }

    public long getPreviousMsgId() {
        return previousMsgId;
    }

    public void setPreviousMsgId(long previousMsgId) {
        this.previousMsgId = previousMsgId;
    }

    public long get_imid() {
        return _imid;
    }

    public void set_imid(long imid) {
        this._imid = imid;
    }
}
