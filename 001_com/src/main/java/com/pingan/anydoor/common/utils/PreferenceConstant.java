/*
 * Holds only string constants with no logic: fixed key names for the request timestamps described
 * above, and the matching request name is noted beside some of them.
 */
package com.pingan.anydoor.common.utils;

public class PreferenceConstant {
    /**
     * 请求各个接口的时间戳
     */
    public static final String PLUGIN_REQUREST_TIME = "rymPluginRequestTime";
    public static final String REGISTLOGIN_REQUEST_TIME = "registLoginReqTime";//registlogin
    public static final String APP_REQUEST_TIME = "appLastReqTime";  //getAppLoadingList
    public static final String MESSAGE_REQUEST_TIME = "messageRequestTime";//消息中心的拉取 getpullMsg
    /**
     * Unlike the keys above, these two have no note naming the request they belong to.
     */
    public static final String COMMONBUSINESS_REQUEST_TIME = "commonBusinessReqTime";
    public static final String TOGGLE_REQUEST_TIME = "toggleRequestTime";


}
