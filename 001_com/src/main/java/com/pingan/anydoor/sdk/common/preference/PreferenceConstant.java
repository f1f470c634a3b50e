/*
 * Key names under which the SDK saves settings in SharedPreferences, read and written through
 * PreferencesUtils, whose clearSharedPre resets several of them. What sits on disk is the string
 * value, not the constant name. Changing a value's spelling or case therefore orphans any data
 * saved under the old key.
 */
package com.pingan.anydoor.sdk.common.preference;

/**
 * All values are distinct, so no two constants share an entry in the same preferences file.
 * SharedPreferences keeps each key's type, and reading a key with a getter of another type throws
 * ClassCastException, so each key must be read the same way it was written.
 */
public class PreferenceConstant {

    /** 插件请求时间 */
    public final static String PLUGIN_REQUREST_TIME ="rymPluginRequestTime";
    /** 插件请求-查询本地时间 */
    public final static String PLUGIN_QUERYLOCAL_TIME ="rymPluginQueryLocalTime";
    /** banner请求时间 */
    public final static String BANNER_REQUREST_TIME ="rymBannerRequest_Time";
    /** 模块请求时间 */
    public final static String MODULE_REQUREST_TIME ="rymModuleRequestTime";
    
    /** 插件开关上次请求时间 */
    public final static String PSWITCH_REQUREST_TIME ="rymPluginSwitchRequest_Time";

    public final static String RIGHT_SCREEN_CFG_TIME ="rymPluginScreenRequest_Time";
    
    public final static String ANYDOOR_SWITCH ="anyDoorSwitch";
    public final static String PLUGIN_SWITCH ="rymPluginSwitch";
    /**
     * clearSharedPre writes this key as a long 0, so it must be read with getLong.
     */
    public final static String PLUGIN_SWITCH_TIME = "plugin_switch_time";
    /** 插件开关数据版本 */
    public final static String VERSION ="version";
    
    /**
     * clearSharedPre resets this to an empty string, so it is stored as a string.
     */
    public final static String PLUGIN_TALKkINGDATA = "plugin_talkingdata";    
    public final static String PLUGIN_DATA_SIGN = "plugin_data_sign";
    
    /**
     * clearSharedPre resets this to the string "0", not to an empty string as it does for
     * DATAVERSION below.
     */
    public final static String PLUGIN_DATA_VERSION = "plugin_DataVersion";
    /**
     * clearSharedPre resets this to an empty string.
     */
    public final static String DATAVERSION = "dataVersion";
    
    /**
     * Though named as a time, clearSharedPre stores an empty string here, so it is read with
     * getString.
     */
    public final static String APP_REQUEST_TIME = "appLastReq_Time";
    public final static String TOGGLE_REQUEST_TIME = "toggleRequest_Time";
    
    /** 公共业务请求时间 */
    public final static String COMMONBUSINESS_REQUEST_TIME = "commonBusinessReqTime";
    /**
     * clearSharedPre resets this to the long 0.
     */
    public final static String MESSAGE_REQUEST_TIME = "messageRequestTime";
    public final static String LOACAL_PUSH_MESSAGE = "localPushMessage";
    public final static String PUSH_CONFIG = "pushConfig";
    public final static String REQUEST_MSGCENTER_SWITCH = "msgCenterSwitch";
    
    /**
     * Stored as a long, since clearSharedPre writes 0 here. Its value differs from
     * PLUGIN_TALKkINGDATA's, so the two keys are separate entries.
     */
    public final static String INFOBAR_TAKINGDATE = "infobar_talkingdata";
    
    
    /** rightDoramon小人是否显示*/
    public final static String RIGHT_DORAEMON_IS_SHOWED="rightDoraemonIsShowed";
    /** dowloadCenterDoramon小人是否显示*/
    public final static String DOWNLOAD_CENTER_DORAEMON_IS_SHOWED="dowloadCenterDoraemonIsShowed";
    /** leftDoramon小人是否显示*/
    public final static String LEFT_DORAEMON_IS_SHOWED="leftDoraemonIsShowed";
    /** 消息中心小人是否显示*/
    public final static String MSG_PLANT_IS_SHOWED="msgPlantDoraemonIsShowed";
    /** 红点消息小人是否显示*/
    public final static String RED_MSG_IS_SHOWED="redMsgDoraemonIsShowed";
    
    /**请求蓝气泡数据的时间**/
    public final static String BULESWITCH_REQUEST="buleSwitchReq_Time";
    
    /**
     * Unlike the BULESWITCH_REQUEST time above, clearSharedPre writes this one as an empty string,
     * so it is kept as a string.
     */
    public final static String BULEMESSAGE_REQUEST="buleMessageReq_Time";
    
    public final static String REQUEST_REDDOTMSG_DISPLAY_RESULT="request_reddot_display_result";
    public final static String REQUEST_REDDOTMSG_DISPLAY_TIME="request_reddot_display_time";
    
    /** 蓝气泡请求配置结果 */
    public final static String CONFIG_REQUEST_RESULT = "configRequestResult";

    
    /**ledtInfoBarRequest上次请求的时间**/
    public final static String LEFTINFOBAR_RTIME="LeftinfobarRequestTime";
    //左划气泡开关
    public final static String ISSHOWLSWITCH="isShowLSwitch";
    //左划气泡开关版本
    public final static String BULESWITCHVERSION="buleSwitchVersion";

    /**上下左右气泡开关**/
    public final static String BULEUPDOWNSWITCH="upDownSwtich";
    /**
     * The values of this key and BULEUPDOWNSWITCH differ from their LSWITCH counterparts below
     * only by one L, and each is a separate stored entry.
     */
    public final static String BULELEFTRIGHTSWITCH="leftRightSwitch";
    
    /** 上下左右气泡 显示开始关**/
    public final static String BULEUPDOWNLSWITCH="upDownLSwtich";
    public final static String BULELEFTRIGHTLSWITCH="leftRightLSwitch";
    /**RyanbarTwo信息配置**/
    public final static String RIGHT_CFG_RESULT="rymRightCfgResult";
    /**PluginTwo信息配置**/
    public final static String REQUEST_PLUGIN_RESULT="pluginRequesResult";
    public final static String REQUEST_PLUGIN_TUCAO_SUCCESS="requestPluginTuCaoSuccessTime";
    public final static String REQUEST_PLUGIN_TUCAO_TIME="requestPluginTuCao_Time";
    /** 请求插件广告请求时间 **/
    public static final String REQUEST_PLUGIN_AD_TIME = "requestPluginAd_Time";
    
    /** 靠屏幕时间 **/
    public static final String SNAP_TO_LEFT_TIME = "rymSnapToLeftTime";
    /** 用户登录时间 ***/
    public final static String LOGIN_TIME = "login_time";
    /** 是否要打开msginbox */
    public final static String IS_OPEN = "IS_OPEN";
    
    public final static String IS_OFFLINE_FIRST = "isOfflineFirst";
    
    public final static String OPERATE_VERSION = "OperateVersion";
    
    /** H5插件静默下载是否是A特性 包括H5插件连接、H5realUrl。*/
    public final static String H5ANYDOOR_REALURL = "h5anydoor_realurl";
    /** H5插件静默下载是否是A特性 包括H5插件连接、H5HtmlContent。*/
    public final static String H5ANYDOOR_HTMLCONTENT = "h5anydoor_htmlcontent";
    	/** H5插件离线连接被用作离线时，连接的具体内容-start。*/
    public final static String H5ANYDOOR_HTMLCONTENT_MD5 = "h5anydoor_htmlcontent_md5";
    /** H5插件离线nativePath是否是A特性 ，该nativePath是H5协议从后台读取。*/
    public final static String H5_NATIVEPATH = "h5_nativepath";
    /** H5插件离线realurl是否是A特性 ，该realurl是H5协议从后台读取。*/
    public final static String H5_REALURL_FROMOFFLINE = "h5_realurl_fromoffline";
    /** H5插件离线html是否是A特性 ，该HTML是H5协议从后台读取。*/
    public final static String H5_HTMLCONTENT_FROMOFFLINE = "h5_htmlcontent_fromoffline";
    public final static String IS_H5_VIEW = "is_h5_view";
    /**
     * Its value is IS_H5_VIEW's plus a _stg suffix, so the two flags are stored apart.
     */
    public final static String IS_H5_View_STG = "is_h5_view_stg";
    
    public static final String INFOBAR_INVISIBLE_SCROLL = "infobar_invisible_scroll";

    public static final String INFOBAR_INVISIBLE_CLICK = "infobar_invisible_click";
    
    /**自定义载入中心电话号码key*/
    public static final String CUSTOM_ZJZX_NUM="zjzxNum";
    
    /**模块开关配置结果上报*/
    public static final String REQUEST_SILENT_DOWNLOAD_CONFIG_RESULT = "request_silent_download_config_result";
    /**
     * 全品类 插件是否是 扫码获取列表中检测到的 单码。只是用来显示闪光点和阴影。但是因为插件类型 结构的一致性。还是要存储到插件列表里。
     */
    public static final String PLUGIN_TYPE_IS_SINGLE = "plugin_type_is_single";
    public static final String IS_FRIST_LOAD_APPLIST = "is_frist_load_app_list";
}
