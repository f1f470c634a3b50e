/*
 * Groups course responses under one category name, as one entry in the health resource booth list.
 */
package com.pingan.papd.medical.mainpage.entity;

import com.pingan.papd.medical.mainpage.ventity.VCourseResp;

import java.util.List;

public class CourseCategoryResp
{

	public String categoryName;

	public List<VCourseResp> courseRespList;

	@Override public String toString()
	{
		return "CourseCategoryResp{" +
				"categoryName='" + categoryName + '\'' +
				", courseRespList=" + courseRespList +
				'}';
	}
}
