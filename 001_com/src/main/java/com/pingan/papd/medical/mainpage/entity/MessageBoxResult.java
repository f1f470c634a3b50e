/*
 * Wraps the message box item list and answers whether it has anything to show.
 */
package com.pingan.papd.medical.mainpage.entity;

import com.ixrovo.modulemessage.message.model.MessageBoxItem;

import java.util.List;

/**
 * 消息盒子数据（包括消息推荐）
 */
public class MessageBoxResult
{
	public List<MessageBoxItem> messageBoxItemList;

	public MessageBoxResult(List<MessageBoxItem> messageBoxItemList)
	{
		this.messageBoxItemList = messageBoxItemList;
	}

	public boolean isEmpty()
	{
		// True for both a null list and an empty one, so callers need no separate null check.
		return messageBoxItemList == null || messageBoxItemList.isEmpty();
	}
}
