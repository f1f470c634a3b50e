/*
 * Holds only static string constants and no logic. First come pairs of test and production
 * endpoint addresses for feedback, a verification-code service, user messaging and token exchange,
 * then short key names and request action names. Each endpoint comes as a _TEST and _PRD pair, and
 * nothing in this class chooses between them.
 */
package com.pingan.anydoor.common.utils;

public class UrlUtil {
	
	/**
	 * The FEEDBACK pair ends with a slash while the MAAM pair at the same base does not, so a path
	 * appended to one must not begin with a slash and a path appended to the other must.
	 */
	public static final String FEEDBACK_URL_TEST="https://feedback-stg.host.example:9039/maam/";
	public static final String FEEDBACK_URL_PRD="https://feedback.host.example/maam/";

	public static final String MAAM_URL_TEST="https://feedback-stg.host.example:9039/maam";
	public static final String MAAM_URL_PRD="https://feedback.host.example/maam";
	
	/**
	 * Each is a complete request URL with its query parameters already written in, and it uses
	 * plain http, unlike the https feedback bases above.
	 */
	public static final String SUGESST_URL_TEST="http://feedback-stg.host.example:9038/maam/getFeedbackAreaCfg.do?userId=xxx&deviceId=xxx&deviceType=xxx&osVersion=xxx&appId=xxx&appVersion=xxx&sdkVersion=xxx&clientNo=xx&mobile=xx&timestamp=123154654893";

	public static final String SUGESST_URL_PRD="http://feedback.host.example/maam/getFeedbackAreaCfg.do?userId=xxx&deviceId=xxx&deviceType=xxx&osVersion=xxx&appId=xxx&appVersion=xxx&sdkVersion=xxx&clientNo=xx&mobile=xx&timestamp=123154654893";

	/**
	 * Both environments hold the same address, so switching environment changes nothing for this
	 * endpoint.
	 */
	public static final String ANYDOOY_URL_TEST="https://member.host.example/newVcode.do/";
	public static final String ANYDOOY_URL_PRD="https://member.host.example/newVcode.do/";


	/**
	 * These are short key names, not URLs, even though they sit beside the endpoints.
	 */
	public static final String ANYDOORSWTICH="anyDoorSwitch";
	public static final String PCENTERDEFAULTASSET="personalCenterAsset";
	public static final String PCENTERDEFAULTMSG="personalCenterMsg";
	public static final String PCENTERIFO="personalCenterInfo";
	public static final String PCENTERURL="personalCenterUrl";

	public static final String TXT_MESSAGE_URL_TEST="https://uc-test.host.example:11443/userplatforms/rest/user";
	public static final String TXT_MESSAGE_URL_PRD="https://uc.host.example:7443/userplatforms/rest/user";

	/**
	 * These are two conversions in opposite directions between token and ticket, and each has its
	 * own test and production address.
	 */
	public static final String TOKEN_CHANGE_TICKET_TEST = "https://member-test.host.example:44443/token/get-principal-by-token.do";
	public static final String TOKEN_CHANGE_TICKET_PRD = "https://member.host.example/token/get-principal-by-token.do";
	public static final String TICKET_CHANGE_TOKEN_TEST = "https://member-test.host.example:44443/token/apply.do";
	public static final String TICKET_CHANGE_TOKEN_PRD = "https://member.host.example/token/apply.do";


	/**
	 * These are request action names whose values equal their field names, so the constant and the
	 * string it holds are spelled alike.
	 */
	public static final String getAppLoadingList = "getAppLoadingList";
	public static final String getGenericCfg = "getGenericCfg";
	public static final String getPluginList = "getPluginList";
	public static final String registlogin = "registlogin";
	public static final String userRegistlogin = "userRegistlogin";
	public static final String getpullMsg = "getpullMsg";//消息中心的拉取
	public static final String getCommonBusiness = "getCommonBusiness";
	public static final String getBlueOperationMsg = "getBlueOperationMsg";
	public static final String getRYMH5LoginPage="getRYMH5LoginPage";
	public static final String getRYMH5MobileLogin="getRYMH5MobileLogin";
	public static final String getWltScore="getWltScore";
	public static final String getVoiceCommandMapperList="getVoiceCommandMapperList";//指令集合查询

}
