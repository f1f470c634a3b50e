/*
 * Holds no members; the private constructor prevents instances.
 */
package com.ixrovo.pedometer.coremodule.util;

public class MimeTypeUtils {

    private MimeTypeUtils() {
    }
}
