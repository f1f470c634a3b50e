/*
 * Holds two mutable static strings: the RN framework version and the plugin version.
 */
package com.ixrovo.reactnative.conts;

public class RnConst {
    /**
     * RN framework版本号
     */
    public static String rnVersion = "0.50.1";
    /**
     * 插件版本号
     */
    public static String pluginVersion = "0.0.1";
}
