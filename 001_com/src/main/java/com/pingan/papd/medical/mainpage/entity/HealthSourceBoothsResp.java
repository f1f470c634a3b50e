/*
 * Wraps the health resource booth data as a list of course categories.
 */
package com.pingan.papd.medical.mainpage.entity;

import java.util.List;

/**
 * 健康资源广告位信息
 */
public class HealthSourceBoothsResp {

	/**
	 * Shared empty instance whose list is null; any change to it reaches every user.
	 */
	public static final HealthSourceBoothsResp DEFAULT = new HealthSourceBoothsResp();

	List<CourseCategoryResp> courseCategoryRespcList;

	@Override public String toString()
	{
		return "HealthSourceBoothsResp{" +
				"courseCategoryRespcList=" + courseCategoryRespcList +
				'}';
	}
}
