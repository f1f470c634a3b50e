/*
 * Public fields for an app jump: the source and target IDs, the target package, a token, and the
 * previous package and activity.
 */
package com.pingan.anydoor.common.model;

/**
 * @desc 点击应用跳转时的信息
 * 
 */
public class JumpAppInfo {
	public String LastAppID;
	public String ToAppID;
	public String ToAppPkg;
	public String Token;
	public String lastPkg;
	public String lastAct;
}
