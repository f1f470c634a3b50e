/*
 * Declares the home page data access for reading message box items.
 */
package com.pingan.papd.medical.mainpage.dao;

import com.ixrovo.modulemessage.message.model.MessageBoxItem;

import java.util.List;

/**
 * 首页相关接口
 */
public interface MPDao
{
	List<MessageBoxItem> queryMessageBox(String... inputs);


}
