/*
 * Wraps a SearchType as a popup-list entry, copying its category id and display text into
 * inherited fields.
 */
package com.pingan.papd.entity;

import com.pingan.papd.ui.activities.search.SearchType;
import com.pingan.papd.ui.views.search.SearchTypePopWindow;

public class SearchTypeEntity extends SearchTypePopWindow.DataEntity {

	public SearchType searchType;

	public SearchTypeEntity(SearchType searchType) {
		super();
		this.searchType = searchType;
		this.categoryId = searchType.getCategoryId();
		this.displayText = searchType.getDisplayText();
	}
	
	/**
	 * Works like the first constructor but takes text in place of the type's own display text;
	 * searchType must be non-null.
	 */
	public SearchTypeEntity(SearchType searchType, String text) {
		super();
		this.searchType = searchType;
		this.categoryId = searchType.getCategoryId();
		this.displayText = text;
	}


}
