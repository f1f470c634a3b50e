/*
 * Describes one virtual identity of the user, its id, nickname and avatar, as held by the person
 * service detail.
 */
package com.pingan.papd.medical.mainpage.entity;

/**
 * 用户虚拟身份实体
 */
public class PersonDTO
{

	/**
	 * 用户虚拟 ID
	 */
	public long personId;

	/**
	 * 用户昵称
	 */
	public String nickName;

	/**
	 * 用户头像
	 */
	public String avatar;

	@Override public String toString()
	{
		return "PersonDTO{" +
				"personId=" + personId +
				", nickName='" + nickName + '\'' +
				", avatar='" + avatar + '\'' +
				'}';
	}
}
