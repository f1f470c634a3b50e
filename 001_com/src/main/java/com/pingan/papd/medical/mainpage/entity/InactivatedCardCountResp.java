/*
 * Carries the count of cards not yet activated, zero by default; DEFAULT is one shared instance
 * that reports zero.
 */
package com.pingan.papd.medical.mainpage.entity;

/**
 * 未激活卡数量
 */
public class InactivatedCardCountResp
{
	public static final InactivatedCardCountResp DEFAULT = new InactivatedCardCountResp();
	/**
	 * 未激活卡数量
	 */
	public int inactivatedCount = 0;

	@Override public String toString()
	{
		return "InactivatedCardCountResp{" +
				"inactivatedCount=" + inactivatedCount +
				'}';
	}
}
