/*
 * Result of one message pull: the returned list and its reported count.
 */
package com.ixrovo.modulemessage.message.model;

import java.util.List;

/**
 * 拉取消息结果
 */
public class UsermessageResult {
    public int count; //返回的消息个数
    public List<UserMessage> userMessageList;
}
