/*
 * Wraps the list of dynamic right booths.
 */
package com.pingan.papd.medical.mainpage.entity;

import java.util.List;

/**
 * 获取动态及广告集合接口
 */
public class DynamicRightBoothsResp
{
	/**
	 * One shared empty instance with a null list; any change to it is seen by every user of
	 * DEFAULT.
	 */
	public static final DynamicRightBoothsResp DEFAULT = new DynamicRightBoothsResp();

	public List<DynamicRightBooth> dynamicBooths;

	@Override public String toString()
	{
		return "DynamicRightBoothsResp{" +
				"dynamicBooths=" + dynamicBooths +
				'}';
	}
}
