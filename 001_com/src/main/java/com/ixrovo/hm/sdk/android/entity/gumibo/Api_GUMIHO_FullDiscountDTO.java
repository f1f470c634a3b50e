/*
 * Has the same fields as Api_GUMIHO_FullCutDTO: a rule instance id and its list of rules.
 */
package com.ixrovo.hm.sdk.android.entity.gumibo;

import java.io.Serializable;
import java.util.List;

public class Api_GUMIHO_FullDiscountDTO implements Serializable {

    public List<Api_GUMIHO_RuleInstDTO> ruleInsts;

    public long ruleInstId;
}
