/*
 * Holds one shared service type string constant, equal to its own name.
 */
package com.ixrovo.video.bridge.common;

public class ServiceTypeBridge {
    public static final String DOCTOR_LIVE_HOME = "DOCTOR_LIVE_HOME";
}
