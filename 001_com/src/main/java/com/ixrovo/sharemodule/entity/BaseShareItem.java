/*
 * Base fields for a share button, a platform code and an icon URL, extended by ShareItem.
 */
package com.ixrovo.sharemodule.entity;

import java.io.Serializable;

public class BaseShareItem implements Serializable {
	private static final long serialVersionUID = -582615669306837584L;
	/**
	 * 平台
	 */
	public int shareType;
	
	/**
	 * 按钮Icon 的url
	 */
	public String iconUrl;
}
