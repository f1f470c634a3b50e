/*
 * Holds the list of tabs shown on the result page.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

public class ResultPageSearchTabs implements Serializable {
	public List<Api_SKYDIVE_SearchTab>  searchResultTabs;
}
