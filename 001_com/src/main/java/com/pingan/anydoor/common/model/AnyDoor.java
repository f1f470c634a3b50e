/*
 * Holds the SDK's top-level data: the list of forbidden SDK names and the app items; toString
 * prints both lists for logging.
 */
package com.pingan.anydoor.common.model;

import com.pingan.anydoor.module.app.model.AppItem;

import java.util.List;

/**
   * anydoor的所有数据
   * 
   */

public class AnyDoor {

	/** 禁用的sdk列表 */
	public List<String> forbiddenSdkList;
	/** app列表 */
	public List<AppItem> appList;

	@Override
	public String toString() {
		return "AnyDoor [forbiddenSdkList=" + forbiddenSdkList + ", appList="
				+ appList + "]";
	}

}
