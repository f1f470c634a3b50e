package com.ixrovo.sharemodule.entity;

/** ActionBar items for share and more */
public class MenuMoreItem {
	/**
	 * Plain holder with no parsing; fields stay 0 and null until set.
	 */
	public int itemIconId;
	public String itemText;
}
