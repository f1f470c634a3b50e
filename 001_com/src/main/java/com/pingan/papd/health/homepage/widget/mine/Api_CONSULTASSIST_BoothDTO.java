/*
 * Holds one booth code with its corner info type and text.
 */
package com.pingan.papd.health.homepage.widget.mine;

public class Api_CONSULTASSIST_BoothDTO {
	public String boothCode;
	public int cornerInfoType;
	public String cornerInfoText;
}
