/*
 * Holds plugin constants: refresh intervals in milliseconds, display-scenario codes, and keys and
 * labels for statistics, such as PLUGIN_ID, which jumpAppTD uses as a key.
 */
package com.pingan.anydoor.sdk.module.plugin.utils;

public class PluginConstant {

    public static final long FAILURE_REQ_INTERVAL = 1 * 60 * 1000; // 1分钟 插件请求失败刷新 间隔
    public static final long SUCCESS_REQ_INTERVAL = 10 * 60 * 1000; // 10分钟 插件请求成功刷新 间隔
    public static final String PLUGINE_OTHER = "PA01100000000_01_OTHER";
    public static final String PLUGIN_DISPLAY_PCENTER = "P";
    /**
     * getUriParas returns no jump URI for plugins with this display scenario.
     */
    public static final String PLUGIN_DISPLAY_HOSTAPP = "U";
    public static final String CATEGORY_CONTENT = "2";
    public static final String PLUGIN_CENTER = "右屏";
    public static final String PLUGIN_ID = "PluginId";
    public static final String PLUGIN_MAIN_SCREEN = "主页面";
    public static final String EVT_PRD = "prd";


}
