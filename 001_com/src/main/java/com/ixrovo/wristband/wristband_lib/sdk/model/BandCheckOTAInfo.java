package com.ixrovo.wristband.wristband_lib.sdk.model;

import java.io.Serializable;

/**
 * Answer of a band firmware update check; OTAInfo is also cached as JSON by SharedPreferenceUtils.
 */
public class BandCheckOTAInfo implements Serializable {
    public static class OTAInfo implements Serializable {
        public int ota_status;
        public int isforced;
        public String version;
        public String version_name;
        public String version_desc;
        public long fileSize;
    }

    public BandCheckOTAInfo.OTAInfo content;
    public BandErrorModel error;
}
