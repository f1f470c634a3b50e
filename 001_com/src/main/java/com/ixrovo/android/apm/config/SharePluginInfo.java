/*
 * Empty class with no fields or methods.
 */
package com.ixrovo.android.apm.config;

public class SharePluginInfo {
}
