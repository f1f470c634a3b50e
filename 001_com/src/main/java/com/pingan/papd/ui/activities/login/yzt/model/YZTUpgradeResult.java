/*
 * Carries the upgrade-check flags and an ID type; toString prints the three flags but leaves
 * idType out.
 */
package com.pingan.papd.ui.activities.login.yzt.model;

/**
 * 升级结果模型
 */

public class YZTUpgradeResult {
	public boolean isUpgrade;
	public boolean isRegisterYzt;
	public boolean isIdCard;
	public String idType;

	@Override
	public String toString() {
		return String.format("isUpgrade: %b, isRegisterYzt: %b, isIdCard: %b", isUpgrade,
				isRegisterYzt, isIdCard);
	}
}
