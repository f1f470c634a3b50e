/*
 * Sets the page number and a fixed page size of 10 on the caller's params object and returns that
 * same object. default_field is not read, and a null object is returned as null.
 */
package com.pingan.papd.search.controller;

import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoParams;

/**
 * 资讯视频搜素参数构造实体类.
 *
 */

public class BuilderHeadlineParamsRequest {

	public static Api_SKYDIVE_InfoAndVideoParams build(String default_field, int pageNo, Api_SKYDIVE_InfoAndVideoParams mainInfoAndVideoParams){
		if(mainInfoAndVideoParams != null){
			mainInfoAndVideoParams.pageNo = pageNo;
			mainInfoAndVideoParams.pageSize = 10;
		}
		return mainInfoAndVideoParams;
	}

}
