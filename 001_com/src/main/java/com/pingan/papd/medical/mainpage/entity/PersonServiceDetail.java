/*
 * Holds one user identity together with its home page background images, right status and first
 * activation time.
 */
package com.pingan.papd.medical.mainpage.entity;

/**
 * 服务实体
 */
public class PersonServiceDetail
{

	/**
	 * 用户虚拟身份
	 */
	public PersonDTO person;

	/**
	 * 薄背景图片
	 */
	public String mpThinBackground;

	/**
	 * 厚背景图片
	 */
	public String mpThickBackground;

	/**
	 * 个人背景图片
	 */
	public String personalBackground;

	/**
	 * 权益状态
	 */
	public int rightStatus;

	/**
	 * 首次激活时间
	 */
	public long firstActivatedTime;

	@Override public String toString()
	{
		// rightStatus and firstActivatedTime are not printed, so logs of this object will not show
		// them.
		return "PersonServiceDetail{" +
				"person=" + person +
				", mpThinBackground='" + mpThinBackground + '\'' +
				", mpThickBackground='" + mpThickBackground + '\'' +
				", personalBackground='" + personalBackground + '\'' +
				'}';
	}
}
