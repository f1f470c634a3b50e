/*
 * Default tabs for the loading page plus the code of the default tab.
 */
package com.pingan.papd.search.entity;

import java.util.List;

public class LoadPageSearchTabs {
	public List<Api_SKYDIVE_SearchTab> searchDefaultTabs;
	public long defaultTabCode;
}
