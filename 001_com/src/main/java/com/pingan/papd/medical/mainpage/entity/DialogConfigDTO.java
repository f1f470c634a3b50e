/*
 * Holds one configured dialog or news entry for the home page, with display text, a jump URL and
 * the widget module info it is drawn with.
 */
package com.pingan.papd.medical.mainpage.entity;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

/**
 * 会话对话框和资讯
 */
public class DialogConfigDTO
{

	/**
	 * 用户头像
	 */
	public String avatar;

	/***
	 * 用户昵称
	 */
	public String title;

	/**
	 * 运营配置的时间
	 */
	public long time;

	/**
	 * 对于对话框、默认服务内容
	 */
	public String subTitle;

	/**
	 * 对于资讯，首页输入框默认文本
	 */
	public String defaultContent;

	/**
	 * 跳转url
	 */
	public String jumpUrl;

	/**
	 * 单个对话框配置控件对象
	 */
	public DCWidgetModuleInfo widgetModuleInfo;

	/**
	 * The title is printed under the label name, and time and widgetModuleInfo are not printed.
	 */
	@Override public String toString()
	{
		return "DialogConfigDTO{"
				+ "avatar='"
				+ avatar
				+ '\''
				+ ", name='"
				+ title
				+ '\''
				+ ", subTitle='"
				+ subTitle
				+ '\''
				+ ", defaultContent='"
				+ defaultContent
				+ '\''
				+ ", jumpUrl='"
				+ jumpUrl
				+ '\''
				+ '}';
	}
}
