/*
 * Declares an empty string utility class with no fields or methods.
 */
package rn.pajk.com.wcs.utils;

public class StringUtils {
}
