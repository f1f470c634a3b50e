/*
 * Serializable wrapper whose value field lists UnReadMessageEntity items, one count per action.
 */
package com.ixrovo.modulemessage.message.entity;

import java.io.Serializable;
import java.util.List;

public class UnReadMessageDTOResp implements Serializable {// 未读消息的返回
    public List<UnReadMessageEntity> value;
}
