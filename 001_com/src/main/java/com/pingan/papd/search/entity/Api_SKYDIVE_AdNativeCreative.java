package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_AdNativeCreative implements Serializable {
    public long spuId;
    public int frameNo;
    public int adType;
    public int dspId;
    public String traceId;
    public List<Api_SKYDIVE_Thirmonitor> thirdMonitors;
    public long price;
    public String keyword;
    public int sellMode;
    public int intelMatch;
    public String landingPage;
    public String ownerName;
    public int status;
    public int style;
    public int type;
    public String subTitle;
    public Api_SKYDIVE_DspMonitor dspMonitor;
    public List<Api_SKYDIVE_Material> materials;
}
