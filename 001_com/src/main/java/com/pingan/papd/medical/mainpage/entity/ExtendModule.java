/*
 * Holds the home page extension buttons: the items to show and the single jump URL for the
 * extension button.
 */
package com.pingan.papd.medical.mainpage.entity;

import java.util.List;

/**
 * 扩展按钮
 */
public class ExtendModule {

	/**
	 * 扩展按钮跳转url
	 */
	public String addUrl;

	/**
	 * 扩展按钮项
	 */
	public List<ExtendedContent> extendedContentList;

	@Override
	public String toString() {
		return "ExtendModule{" +
				"extendedContentList=" + extendedContentList +
				", addUrl='" + addUrl + '\'' +
				'}';
	}
}
