/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixrovo.wristband.wristband_lib.common.pop;

public class LoadingUtil {

}
