/*
 * Same shape as the full-cut holder: a ruleInstId and its Api_GUMIHO_RuleInstDTO list.
 */
package com.pingan.papd.health.homepage.model;

import java.util.List;

public class Api_GUMIHO_FullDiscountDTO {

	public long ruleInstId;

	public List<Api_GUMIHO_RuleInstDTO> ruleInsts;

	public Api_GUMIHO_FullDiscountDTO() {
		super();
	}

}
