/*
 * Plain data holder with a step total, a day count and a money amount.
 */
package com.ixrovo.treasure.moduletreasure.model;

public class Api_TRIDENT_StepInfo {
    public long totalStep;
    public long cumulativeDays;
    public float totalMoney;
}
