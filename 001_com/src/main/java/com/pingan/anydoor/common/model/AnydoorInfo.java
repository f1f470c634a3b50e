package com.pingan.anydoor.common.model;

/**  
 * app信息
 * 
 */
public class AnydoorInfo {
	/**
	 * appId starts empty, not null; every other field stays null or false until assigned.
	 */
	public String appId = "";
	// 环境
	public String environment;
	// 唯一id
	public String devicedId;
	// 用户id
	public String userId;
	public boolean isPrd;
	// sdk版本号
	public String sdkVersion;
	// 操作系统
	public String osVersion;
	// app包名
	public String appPkgName;
	// app版本号
	public String appVersion;
	// 登录token
	public String token;
	// app的唯一标识
	public String appDevicedId;
	// 配置的版本号
	public String dataVersion;
	//设备类型
	public String deviceType;
	// appMap的唯一标识
	public String fromAppId;
	//上个app的包名
	public String lastPkgName;
	//进入anydoor时上次的activity名
	public String lastActivityName ;
	//当前的activity名
	public String appActivityName;
	//后台日志的状态
	public String logState;
}
