/*
 * Holds one flag that reports whether a login attempt succeeded.
 */
package com.pingan.papd.ui.activities.login.yzt.model;

/**
 * 登录结果
 */

public class YZTLoginResult {
	public boolean success;
}
