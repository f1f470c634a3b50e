/*
 * A logic-free holder of a flash sale's title, background picture, title color, jump URL and
 * logicId.
 */
package com.pingan.papd.health.homepage.model;

public class Api_GUMIHO_FlashSaleDTO_Prop {

	public String title;
	public String backgroundPic;
	public String titleColor;
	public String jumpUrl;
	public long logicId;

	public Api_GUMIHO_FlashSaleDTO_Prop() {
		super();
	}

}
