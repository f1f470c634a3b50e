/*
 * Wraps one Api_SKYDIVE_Item together with a string tag.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;

public class MedicineSearchResultItem implements Serializable {

	public Api_SKYDIVE_Item items;
	public String itemTag;
}
