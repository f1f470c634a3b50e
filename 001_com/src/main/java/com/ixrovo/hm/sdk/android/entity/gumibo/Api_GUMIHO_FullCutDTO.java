/*
 * Pairs a rule instance id with its list of discount and threshold rules.
 */
package com.ixrovo.hm.sdk.android.entity.gumibo;

import java.io.Serializable;
import java.util.List;

public class Api_GUMIHO_FullCutDTO implements Serializable {

    public List<Api_GUMIHO_RuleInstDTO>  ruleInsts;

    public long ruleInstId;
}
