/*
 * Two item flags, hasStock and canCart, both false until set.
 */
package com.pingan.papd.health.homepage.model;

public class Api_GUMIHO_ItemFlagDTO {

	public boolean hasStock;

	public boolean canCart;

	public Api_GUMIHO_ItemFlagDTO() {
		super();
	}

}
