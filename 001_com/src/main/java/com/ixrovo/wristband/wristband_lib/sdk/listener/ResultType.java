package com.ixrovo.wristband.wristband_lib.sdk.listener;

/**
 * Kind of result handed to an IResultListener.
 */
public enum ResultType {
    TYPE_SET_HEART_RATE_MONITOR_FREQUENCY
}
