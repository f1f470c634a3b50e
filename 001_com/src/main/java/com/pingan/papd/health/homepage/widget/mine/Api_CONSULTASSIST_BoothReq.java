/*
 * Request body carrying the list of booth codes to query.
 */
package com.pingan.papd.health.homepage.widget.mine;

import java.util.List;

public class Api_CONSULTASSIST_BoothReq {
	public List<String> boothCodes;
}
