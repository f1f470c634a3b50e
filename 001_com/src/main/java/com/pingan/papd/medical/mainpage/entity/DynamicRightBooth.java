/*
 * Describes one right-side booth, such as a doctor team or exercise intervention ad, with its
 * type, title texts, background image, content and jump target.
 */
package com.pingan.papd.medical.mainpage.entity;

/**
 * 医师团队/运动干预广告位接口
 */
public class DynamicRightBooth
{

	/**
	 * 0 自媒体宣教页	1 外链js
	 */
	public int type;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 副标题
	 */
	public String subTitle;

	/**
	 * 背景图片
	 */
	public String bgImage;

	/**
	 * 内容
	 */
	public String content;

	/**
	 * 跳转url
	 */
	public String jumpUrl;

	@Override public String toString()
	{
		return "DynamicRightBooth{" +
				"type=" + type +
				", title='" + title + '\'' +
				", subTitle='" + subTitle + '\'' +
				", bgImage='" + bgImage + '\'' +
				", content='" + content + '\'' +
				", jumpUrl='" + jumpUrl + '\'' +
				'}';
	}
}
