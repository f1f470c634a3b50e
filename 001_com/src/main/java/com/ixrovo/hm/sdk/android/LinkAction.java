/*
 * Link and unlink actions, each with a numeric index and the string returned by getAction.
 */
package com.ixrovo.hm.sdk.android;

public enum LinkAction {
	/** 连接 */
	LINK(1, "LINK"),

	/** 断开 */
	UNLINK(2, "UNLINK");

	private int index;
	private String action;

	LinkAction(int index, String action) {
		this.index = index;
		this.action = action;

	}

	public String getAction() {
		return action;
	}

}
