/*
 * Plain holder for a response's integer code and message text.
 */
package com.ixrovo.sharemodule.entity;

public class ResponseBean {
	public int code;
	public String message;
}
