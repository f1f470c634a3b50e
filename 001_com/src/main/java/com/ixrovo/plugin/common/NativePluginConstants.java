/*
 * Declares an empty constants class with no members.
 */
package com.ixrovo.plugin.common;

public class NativePluginConstants {
}
