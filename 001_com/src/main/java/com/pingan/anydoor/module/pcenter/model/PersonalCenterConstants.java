/*
 * String keys for personal-center request parameters, configured app and login-key values, and the
 * URL the host calls back after handing over a user-system ticket.
 */
package com.pingan.anydoor.module.pcenter.model;

public class PersonalCenterConstants {

	// rest规范参数：公共参数的定义
	public static final String APPID = "appId";
	/**
	 * TIMESTAMP and SIGNATURE use the same text ("timestamp", "signature") as MsgCenterConstants.
	 */
	public static final String ASTYPE = "asType";
	public static final String APPNAME = "appName";
	public static final String TIMESTAMP = "timestamp";
	public static final String RANDOM = "random";
	public static final String SIGNATURE = "signature";


	// 非Rest参数定义--用户系统转换票据
	public static final String SSOTICKET = "ssoTicket";


	/**
	 * A further non-REST key, used alongside SSOTICKET and ACCESSSIGN.
	 */
	public static final String ACCESS_T = "access_t";
	public static final String ACCESSSIGN = "accessSign";
	// 个人中心自己给的业务参数，由于在打包时注意是否配置正确
	public static final String APPID_VALUE = "YOUR_APP_ID";
	public static final String PRD_USERSYS_LOGINKEY = "YOUR_PRD_LOGIN_KEY";
	public static final String STG_USERSYS_LOGINKEY = "YOUR_STG_LOGIN_KEY";

	/**
	 * 定义对宿主获取用户系统票据链接后回调的接口地址
	 */
	public static final String RETURN_URL = "redirecttosdknativeplugin://personalcenter";
}
