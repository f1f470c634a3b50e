/*
 * One rule step: a threshold amount and its discount, both stored as longs.
 */
package com.pingan.papd.health.homepage.model;

public class Api_GUMIHO_RuleInstDTO {

	public long discount;

	public long threshold;

	public Api_GUMIHO_RuleInstDTO() {
		super();
	}

}
