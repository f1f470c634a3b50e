/*
 * Pairs a rule instance id with a list of Api_GUMIHO_RuleInstDTO entries.
 */
package com.pingan.papd.health.homepage.model;

import java.util.List;

public class Api_GUMIHO_FullCutDTO {

	public long ruleInstId;

	public List<Api_GUMIHO_RuleInstDTO> ruleInsts;

	public Api_GUMIHO_FullCutDTO() {
		super();
	}

}
