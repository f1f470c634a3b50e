package com.pingan.papd.treasure.model;

/**
 * 微信邀请运动里程碑信息
 *
 */
public class Api_TRIDENT_StepInfo {
	public long totalStep; // 总步数
	/**
	 * totalMoney is a float, so large sums lose precision.
	 */
	public float totalMoney; // 总金额
	public long cumulativeDays; // 累计天数
}
