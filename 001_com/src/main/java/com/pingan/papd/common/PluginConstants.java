/*
 * Declares an empty class with no fields, methods or nested types.
 */
package com.pingan.papd.common;

public class PluginConstants {
}
