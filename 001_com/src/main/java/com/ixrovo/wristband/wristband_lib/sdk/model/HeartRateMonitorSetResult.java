package com.ixrovo.wristband.wristband_lib.sdk.model;

import java.io.Serializable;

/**
 * Answer of setting the heart rate monitor frequency on the band.
 */
public class HeartRateMonitorSetResult implements Serializable {
    public static class Result implements Serializable {
        public boolean result;
    }

    public HeartRateMonitorSetResult.Result content;
    public BandErrorModel error;
}
