/*
 * Implements the home page data access by reading the message box list from the IM message
 * manager.
 */
package com.pingan.papd.medical.mainpage.dao;

import android.content.Context;

import com.ixrovo.modulemessage.im.IMMessageManager;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;

import java.util.List;

/**
 * 首页相关
 */
public class MPDaoImpl implements MPDao
{

	private Context context;

	public MPDaoImpl(Context context)
	{
		this.context = context;
	}

	@Override public List<MessageBoxItem> queryMessageBox(String... inputs)
	{
		// The result is passed through unchanged, so callers must handle whatever the manager
		// returns, including an empty list.
		return IMMessageManager.getMessageBoxList();
	}

}
