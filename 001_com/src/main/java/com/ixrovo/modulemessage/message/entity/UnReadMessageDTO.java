package com.ixrovo.modulemessage.message.entity;

public class UnReadMessageDTO {// 未读消息的入参
    public long startMid;// 从哪个消息开始查询
    public int action;// 要查询的类型
    public int limit;// 要查询的总条数
}
