package com.pingan.papd.search.entity;

import java.io.Serializable;

/**
 * Reply bean of the search gateway methods (skydive): one image of an ad creative, read by gson.
 */
public class Api_SKYDIVE_Material implements Serializable {
    public String url;
    public int height;
    public int width;
}
