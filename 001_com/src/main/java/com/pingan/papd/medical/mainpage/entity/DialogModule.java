/*
 * Carries the two lists behind the home page chat dialogs: live chat sessions and configured
 * dialog entries.
 */
package com.pingan.papd.medical.mainpage.entity;

import java.util.List;

/**
 * 会话对话框
 */
public class DialogModule {

	/**
	 * 聊天对话框
	 */
	public List<DialogDTO> dialogList;

	/**
	 * 对话框配置
	 */
	public List<DialogConfigDTO> dialogConfigList;

	@Override
	public String toString() {
		return "DialogModule{" +
				"dialogConfigList=" + dialogConfigList +
				", dialogList=" + dialogList +
				'}';
	}
}
