/*
 * Maps each event header attribute to the short numeric string used as its JSON key, so the header
 * object carries these codes rather than readable names. The class holds only constants.
 */
package com.ixrovo.eventanalysis.common;

public final class EventField {

    /**************************************  公共字段  **************************************/
    public static final String CHANNEL = "4"; //客户端渠道

    public static final String APP_VERSION = "2"; //客户端版本


    /**************************************  手机信息  **************************************/
    public static final String MOBILE_OS = "6"; //移动设备操作系统

    public static final String MOBILE_OS_VERSION = "515"; //移动设备操作系统版本

    public static final String DEVICE_MODEL = "7"; //移动设备的设备型号

    public static final String DEVICE_MANUFACTURER = "21"; //移动设备制造商

    public static final String IMEI = "24"; //移动设备国际识别码

    public static final String IDFA = "25"; //Apple广告标示符

    public static final String ANDROID_ID = "27"; //Android ID（Android专属标识）

    public static final String LAC = "8"; //位置区域码

    public static final String CID = "9"; //基站编号

    public static final String MNC = "11"; //网络提供商码

    public static final String MCC = "10"; //移动国家码

    public static final String NETWORK_OPERATOR_NAME = "12"; //网络运营商名称

    public static final String NETWORK_TYPE = "13"; //接入网络类型

    public static final String COUNTRY_CODE = "17"; //国家代码（使用ISO3166标准）

    public static final String COUNTRY_NAME = "18"; //国家名称（使用Alpha-2标准）

    /**
     * EventHeader stores a whole number of hours under this key.
     */
    public static final String ZONE_OFFSET = "19"; //时区

    /**
     * Filled with the raw integer from WifiInfo, not a dotted address string.
     */
    public static final String IP_ADDRESS = "20"; //帧中继端IP地址

    public static final String UUID = "26"; //唯一标识

    public static final String MOBILE_NUMBER = "23"; //终端的手机号码

    /**
     * Value format is width*height in pixels, e.g. 1080*1920.
     */
    public static final String DEVICE_SCREEN_RESOLUTION = "22"; //设备屏幕分辨率

    /**
     * Value is 0, 1, 2, 3 or -1 as a string, chosen by EventHeader.getOrientation.
     */
    public static final String DEVICE_ORIENTATION = "31"; //设备屏幕方向

    /**************************************  通用模块  **************************************/
    public static final String CREATE_TIME = "1"; //创建时间

    /**
     * Holds "Unknown" when the configured uid is empty or -1.
     */
    public static final String USER_ID = "33"; //用户ID

    public static final String APP_KEY = "3"; //应用ID

    /**
     * EventHeader writes a fixed version literal under this key.
     */
    public static final String SDK_VERSION = "5"; //SDK版本号

    public static final String APP_NAME = "513"; //应用名称

    public static final String LOCATION_INFO = "27"; //位置信息（位置要素范式中定义的数据）

}
