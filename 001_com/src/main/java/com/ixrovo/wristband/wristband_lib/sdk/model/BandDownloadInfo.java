/*
 * Serializable download report: progress and status in content, plus a BandErrorModel.
 */
package com.ixrovo.wristband.wristband_lib.sdk.model;

import java.io.Serializable;

public class BandDownloadInfo implements Serializable {
    public static class Info implements Serializable {
        public double progress;
        public int status;
    }

    public Info content;
    public BandErrorModel error;
}
