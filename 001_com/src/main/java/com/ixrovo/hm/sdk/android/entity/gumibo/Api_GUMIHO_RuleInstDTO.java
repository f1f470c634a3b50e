/*
 * Holds one rule as a discount amount and its threshold, both long.
 */
package com.ixrovo.hm.sdk.android.entity.gumibo;

import java.io.Serializable;

public class Api_GUMIHO_RuleInstDTO implements Serializable {

    public long discount;
    public long threshold;
}
