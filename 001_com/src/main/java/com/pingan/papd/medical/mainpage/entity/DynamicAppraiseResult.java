/*
 * Extends the base result with a list of doctor activity items.
 */
package com.pingan.papd.medical.mainpage.entity;

import com.ixrovo.hm.sdk.android.entity.BaseResult;

import java.util.List;

/**
 * 动态评论接口响应体
 */
public class DynamicAppraiseResult extends BaseResult{

	/** 医师动态及信息 */
	public List<DocActionInfDTO> ConsultActionInfDTOList;

	public boolean isDataEmpty() {
		// Treats a null list and an empty list alike, so callers need only this one check.
		return ConsultActionInfDTOList == null || ConsultActionInfDTOList.isEmpty();
	}

}
