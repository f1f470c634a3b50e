/*
 * Plain data holder of two integers, used as one entry in the value list of UnReadMessageDTOResp.
 */
package com.ixrovo.modulemessage.message.entity;

public class UnReadMessageEntity {
    public int count;// 未读消息的条数
    public int action;// 类型
}
