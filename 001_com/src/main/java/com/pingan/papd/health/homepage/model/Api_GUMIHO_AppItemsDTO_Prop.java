/*
 * A logic-free holder of a title, colors, a jump URL, several picture strings and a ruleId for an
 * app-items block.
 */
package com.pingan.papd.health.homepage.model;

public class Api_GUMIHO_AppItemsDTO_Prop {

	public String title;
	public String titleColor;
	public String subTitleColor;
	public String jumpUrl;
	public String modulePic;
	public String moduleBackPic;
	public String itemBackgroundPic;
	public String defaultItemPic1;
	public String defaultItemPic2;
	public long ruleId;

	public Api_GUMIHO_AppItemsDTO_Prop() {
		super();
	}

}
