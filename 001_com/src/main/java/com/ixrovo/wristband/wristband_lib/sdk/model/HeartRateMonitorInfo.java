/*
 * Pairs a heart-rate monitor setting with an error. isValid rejects an enabled setting whose
 * frequency lies outside 1 to 120, and it sets frequency to 120 whenever the setting is disabled.
 */
package com.ixrovo.wristband.wristband_lib.sdk.model;

public class HeartRateMonitorInfo {
    public static class HeartRateMonitorSetting {
        public boolean on;
        public int frequency;

        public boolean isValid() {
            if (on && (frequency <= 0 || frequency > 120)) {
                return false;
            }

            if (!on) {
                frequency = 120;
            }

            return true;
        }
    }

    public HeartRateMonitorSetting content;
    public BandErrorModel error;
}
