/*
 * Wraps a list of app-items holders in its value field.
 */
package com.pingan.papd.health.homepage.model;

import java.util.List;

public class Api_GUMIHO_AppItemsDTO_ArrayResp {

	public List<Api_GUMIHO_AppItemsDTO> value;
	public Api_GUMIHO_AppItemsDTO_ArrayResp() {
		super();
	}

}
