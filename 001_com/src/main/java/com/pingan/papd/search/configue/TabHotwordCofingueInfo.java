/*
 * Fixed tab sets for the search result pages. Each row pairs a category code with the string
 * resource of its tab label, in display order.
 */
package com.pingan.papd.search.configue;

import com.pingan.papd.search.R;

/**
 * 页面数据常量.
 * 
 */

public class TabHotwordCofingueInfo {

	/**
	 * The codes 14000, 13000 and 12000 also appear in Contants.filterCategoryIds. defaultTabs and
	 * drugFirstTabs list the same rows in the same order.
	 */
	public static final int[][] defaultTabs = {
			{14000,R.string.search_tab_drug},
			{13000,R.string.search_tab_doctor},
			{12000,R.string.search_tab_hospital}
	};
	public static final int[][] doctorFirstTabs = {
			{13000,R.string.search_tab_doctor},
			{14000,R.string.search_tab_drug},
			{12000,R.string.search_tab_hospital}
	};
	public static final int[][] drugFirstTabs = {
			{14000,R.string.search_tab_drug},
			{13000,R.string.search_tab_doctor},
			{12000,R.string.search_tab_hospital}
	};
	public static final int[][] doctorOnlyTabs = {
			{13000,R.string.search_tab_doctor},
	};
	/**
	 * This is the only set that includes the 15000 tab.
	 */
	public static final int[][] headlineTabs = {
			{14000,R.string.search_tab_drug},
			{13000,R.string.search_tab_doctor},
			{12000,R.string.search_tab_hospital},
			{15000,R.string.search_tab_headline},

	};
	public static final int[][] doctorFirstAltTabs = {
			{13000,R.string.search_tab_doctor},
			{14000,R.string.search_tab_drug},
			{12000,R.string.search_tab_hospital},

	};
	public static final int[][] drugOnlyTabs = {
			{14000,R.string.search_tab_drug},
	};
}
