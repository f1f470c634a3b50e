/*
 * Medicine filter options: one category tree, property and brand lists, rebate service strings and
 * group-buy tag ids.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

public class MedicineSearchFilters implements Serializable {

	public Api_SKYDIVE_CategoryTree category;
	public List<Api_SKYDIVE_Property> properties;
	public List<Api_SKYDIVE_Brand> brands;
	public List<String> rebateService;
	public List<String> groupOnTagId; //拼团活动标签
}
