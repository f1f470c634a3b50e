/*
 * Holds four extra item strings: extAttr, shortTitle, promtion and transparentPicture.
 */
package com.pingan.papd.health.homepage.model;

public class Api_GUMIHO_ItemExtDTO {

	public String extAttr;
	public String shortTitle;
	public String promtion;
	public String transparentPicture;

	public Api_GUMIHO_ItemExtDTO() {
		super();
	}

}
