/*
 * Holds the JSON key names read when parsing a plugin entry. A few constants are field values
 * rather than keys: the two shape values, the two display-scenario values and one plugin id.
 */
package com.pingan.anydoor.module.plugin.model;

/**
 * 插件解析json字段key值
 *
 *
 */
public class PluginConstant {

    public final static String ALIAS = "alias";
    public final static String TYPE = "type";
    public final static String PLUGIN_SET = "pluginSet";
    public final static String COMPANY = "company";
    public final static String VERSION = "version";
    public final static String TITLE = "title";
    public final static String DETAIL = "detail";
    public final static String URL = "url";
    public final static String ICON = "icon";
    public final static String H5_BASE_URL = "h5BaseUrl";
    public final static String H5_CACHE_ABLE = "h5Cacheable";
    public final static String UPDATEED_DATE = "updatedDate";
    public final static String USER_SYSTEM = "userSystem";
    public final static String CATEGORY = "category";
    /**
     * PluginInfo.isCategoryContent treats the text "2" under this key as an entry that spans two
     * columns.
     */
    public final static String COLSPAN = "colSpan";
    public final static String NEED_LOGIN = "needLogin";
    public final static String MD5_SIGN = "md5Sign";
    public final static String H5_TIME = "h5Time";
    public final static String HAS_MESSAGE = "hasMessage";
    public final static String BGIMGS = "bgImgs";
    public final static String ICONIMG = "iconImg";
    /**
     * This key's value lands in PluginInfo.pluginUid.
     */
    public static final String PLIGIN_ID = "pluginUid";
    public static final String NAME = "name";
    /**
     * The two constants below are values for this key, not keys themselves.
     */
    public static final String SHAPE = "shape";// 插件圆角处理
    public static final String PLUGIN_ROUNDEDCORNER = "RoundedCorner";// 插件圆角处理 圆角
    public static final String PLUGIN_CRICLE = "Circular";// 插件圆角处理 圆形
    public static final String ICON_COLOR = "iconColor";
    public static final String TITLE_COLOR = "titleColor";
    public static final String DETAIL_COLOR = "detailColor";
    public static final String URL4_BADNETWORK = "url4BadNetWork";

    /**
     * PLUGIN_DISPLAY_RYM and PLUGIN_DISPLAY_F below are values for this key.
     */
    public static final String DISPLAYSCENARIOS = "displayScenarios";
    public static final String PLUGIN_DISPLAY_RYM="";
    public static final String PLUGIN_DISPLAY_F="F";
    public static final String PLUGIN_ID_ILOAN="PA01700000000_02_RYD";
}
