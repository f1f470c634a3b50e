package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_BannerAdResponse implements Serializable {
    public Api_SKYDIVE_AdNativeResponseBooth bannerAdResponseBooth;
    public List<Api_SKYDIVE_AdNativeCreative> bannerAdCreatives;
}
