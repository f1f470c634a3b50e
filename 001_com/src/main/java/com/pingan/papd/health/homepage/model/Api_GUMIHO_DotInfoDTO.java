/*
 * Holds three string codes (smart, rule and scene) and has no logic.
 */
package com.pingan.papd.health.homepage.model;

public class Api_GUMIHO_DotInfoDTO {

	public String smartCode;

	public String ruleCode;

	public String sceneCode;

	public Api_GUMIHO_DotInfoDTO() {
		super();
	}

}
