package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply bean of the search gateway methods (skydive): the ad seller's own impression and click
 * monitor URLs of a creative, read by gson.
 */
public class Api_SKYDIVE_DspMonitor implements Serializable {
    public int vendor;
    public List<String> impUrls;
    public List<String> clickUrls;
}
