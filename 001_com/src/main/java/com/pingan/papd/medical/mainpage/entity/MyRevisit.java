/*
 * Holds revisit details and a view-more URL; distinct from the same-named class used by
 * ConsultRevisitResult.
 */
package com.pingan.papd.medical.mainpage.entity;

import java.util.List;

public class MyRevisit {
	/**
	 * 查看更多的地址
	 */
	public String moreUrl;
	/**
	 * 已复诊信息列表
	 */
	public List<RevisitDetail> detailList;

	@Override
	public String toString() {
		return "MyRevisit{" +
				"moreUrl='" + moreUrl + '\'' +
				", detailList=" + detailList +
				'}';
	}
}
