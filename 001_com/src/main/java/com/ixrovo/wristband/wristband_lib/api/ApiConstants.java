/*
 * Holds four public string constants, two short identifiers and two underscore-joined keys, for
 * use by other classes.
 */
package com.ixrovo.wristband.wristband_lib.api;

public class ApiConstants {

    public static final String APP = "app";
    public static final String RING = "ring";


    public static final String SMART_RING = "smart_ring";
    public static final String HEART_RATE = "heart_rate";

}
