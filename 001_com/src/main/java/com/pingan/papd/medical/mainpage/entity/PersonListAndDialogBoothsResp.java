/*
 * Bundles the three parts of the doctor area on the home page: the person service module, the chat
 * dialog module and the extension buttons.
 */
package com.pingan.papd.medical.mainpage.entity;

/**
 * 用户虚拟身份
 * 会话对话框接口
 */
public class PersonListAndDialogBoothsResp
{
	/**
	 * 默认实例
	 */
	public static final PersonListAndDialogBoothsResp DEFAULT = new PersonListAndDialogBoothsResp();

	/**
	 * 用户虚拟身份
	 */
	public PersonServiceModule personServiceModule;

	/**
	 * 会话对话框
	 */
	public DialogModule dialogModule;

	/**
	 * 扩展按钮
	 */
	public ExtendModule extendModule;

	/**
	 * Leaves all three parts null, so readers must check each one.
	 */
	public PersonListAndDialogBoothsResp()
	{
	}

	@Override public String toString()
	{
		return "PersonListAndDialogBoothsResp{" +
				"personServiceModule=" + personServiceModule +
				", dialogModule=" + dialogModule +
				", extendModule=" + extendModule +
				'}';
	}
}
