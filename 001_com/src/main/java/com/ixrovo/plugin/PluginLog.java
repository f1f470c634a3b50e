/*
 * Holds a shared log level, INFO by default, and the plugin log tag.
 */
package com.ixrovo.plugin;

import android.util.Log;

public class PluginLog {

    static int logLevel = Log.INFO;
    public static String pluginTag = "PluginApk";
}
