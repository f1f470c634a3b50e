/*
 * Plain holder for a mini program's user name, path and type.
 */
package com.ixrovo.sharemodule.entity;

public class WXMiniProgramInfo {
	public String userName;
	public String path;
	public int miniProgramType;
}
