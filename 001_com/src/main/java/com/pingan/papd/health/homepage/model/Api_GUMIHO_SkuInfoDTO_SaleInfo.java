/*
 * Holds a single extProp string.
 */
package com.pingan.papd.health.homepage.model;

public class Api_GUMIHO_SkuInfoDTO_SaleInfo {

	public String extProp;

	public Api_GUMIHO_SkuInfoDTO_SaleInfo() {
		super();
	}

}
