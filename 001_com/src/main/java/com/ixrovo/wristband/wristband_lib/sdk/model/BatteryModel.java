/*
 * Battery reading passed to IBandBatteryDataListener: percent and mode.
 */
package com.ixrovo.wristband.wristband_lib.sdk.model;

/**
 * Band battery description
 */

public class BatteryModel {
    public int percent;
    public int mode;
}
