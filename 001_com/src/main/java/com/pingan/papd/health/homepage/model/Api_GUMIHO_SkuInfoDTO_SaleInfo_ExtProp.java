/*
 * Holds two strings, hot and image.
 */
package com.pingan.papd.health.homepage.model;

public class Api_GUMIHO_SkuInfoDTO_SaleInfo_ExtProp {

	public String hot;

	public String image;

	public Api_GUMIHO_SkuInfoDTO_SaleInfo_ExtProp() {
		super();
	}

}
