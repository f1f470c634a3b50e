/*
 * Holds a member-price flag plus the member level name and level, both as strings.
 */
package com.pingan.papd.health.homepage.model;

public class Api_GUMIHO_MemberDTO {

	public boolean hasMemberPrice;

	public String memberLevelName;

	public String memberLevel;

	public Api_GUMIHO_MemberDTO() {
		super();
	}

}
