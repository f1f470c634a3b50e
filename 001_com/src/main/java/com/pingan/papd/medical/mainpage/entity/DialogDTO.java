/*
 * Represents one chat session on the home page, with the person, the doctor, the last message and
 * the unread count, and orders sessions by last message time.
 */
package com.pingan.papd.medical.mainpage.entity;

import android.support.annotation.NonNull;

import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

/**
 * 会话对话框实体(chat)
 */
public class DialogDTO implements Comparable<DialogDTO>
{

	/**
	 * 该用户的虚拟身份
	 */
	public long personId;

	/**
	 * PERSON_ID昵称
	 */
	public String personName;

	/**
	 * 会话医生
	 */
	public long entranceDoctorId;

	/**
	 * 最后一条消息时间
	 */
	public long lastMessageTime;

	/**
	 * 会话未读消息数目
	 */
	public int unReadMsgCounter;

	/**
	 * 最后一条消息
	 */
	public String lastMessageContent;

	/**
	 * 会话医生昵称
	 */
	public String doctorName;

	/**
	 * 会话医生头像
	 */
	public String doctorAvatar;

	/**
	 * 0 点击查看历史	1 邀请回复
	 */
	public int status = 1;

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
	 * 按最后一条消息时间排序，最新的在前。
	 *
	 * @param o
	 *
	 * @return 1 若 o 更新，0 若时间相同，否则 -1
	 */
	@Override public int compareTo(@NonNull DialogDTO o)
	{
		// Example: with this at 100 and o at 200 the result is 1, so sorting a list puts o first
		// and the newest session leads; equal times return 0.
		if (o.lastMessageTime > this.lastMessageTime) {
			return 1;
		}
		else if (o.lastMessageTime == this.lastMessageTime) {
			return 0;
		}
		else {
			return -1;
		}
	}

	@Override public String toString()
	{
		// Only the identity and doctor fields are printed; the message, unread count and jump
		// fields are left out.
		return "DialogDTO{" +
				"personId=" + personId +
				", personName='" + personName + '\'' +
				", entranceDoctorId=" + entranceDoctorId +
				", doctorName='" + doctorName + '\'' +
				", doctorAvatar='" + doctorAvatar + '\'' +
				", status=" + status +
				'}';
	}
}
