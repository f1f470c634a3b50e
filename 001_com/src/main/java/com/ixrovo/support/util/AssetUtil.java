/*
 * Declares an empty public utility class with no fields or methods.
 */
package com.ixrovo.support.util;

public class AssetUtil {
}
