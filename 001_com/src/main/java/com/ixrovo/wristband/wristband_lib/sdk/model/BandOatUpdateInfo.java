/*
 * Serializable update progress report: progress and status in content plus a BandErrorModel, the
 * same shape as BandDownloadInfo.
 */
package com.ixrovo.wristband.wristband_lib.sdk.model;

import java.io.Serializable;

public class BandOatUpdateInfo implements Serializable {
    public static class Info implements Serializable {
        public double progress;
        public int status;
    }

    public BandOatUpdateInfo.Info content;
    public BandErrorModel error;
}
