/*
 * Callback that receives a BatteryModel with the band's battery percent and mode.
 */
package com.ixrovo.wristband.wristband_lib.sdk.listener;

import com.ixrovo.wristband.wristband_lib.sdk.model.BatteryModel;

/**
 * Band battery change listener
 */
public interface IBandBatteryDataListener {
    void onBatteryData(BatteryModel model);
}
