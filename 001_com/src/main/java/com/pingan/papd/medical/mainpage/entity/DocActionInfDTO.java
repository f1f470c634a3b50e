/*
 * Describes one doctor activity item: avatar, activity icon, text, and a display time kept as a
 * ready-to-show string.
 */
package com.pingan.papd.medical.mainpage.entity;

/**
 * 医师动态接口
 */
public class DocActionInfDTO
{
	/**
	 * 医师头像
	 */
	public String docPic;

	/**
	 * 动态图标
	 */
	public String actTypeIcon;

	/**
	 * 动态内容
	 */
	public String actContent;

	/**
	 * 动态时间
	 */
	public String displayTime;

	@Override public String toString()
	{
		return "DocActionInfDTO{" +
				"docPic='" + docPic + '\'' +
				", actTypeIcon='" + actTypeIcon + '\'' +
				", actContent='" + actContent + '\'' +
				", displayTime=" + displayTime +
				'}';
	}
}
