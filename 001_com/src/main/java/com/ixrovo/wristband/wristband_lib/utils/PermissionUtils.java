/*
 * Declares PermissionListener, an empty nested interface with no methods.
 */
package com.ixrovo.wristband.wristband_lib.utils;

public class PermissionUtils {

    public interface PermissionListener {

    }
}
