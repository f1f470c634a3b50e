/*
 * Declares a public class that has no fields or methods.
 */
package com.pingan.papd.media.preview.utils;

public class ComponentClickAreaUtils {

}
