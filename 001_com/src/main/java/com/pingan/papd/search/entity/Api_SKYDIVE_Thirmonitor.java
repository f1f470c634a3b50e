package com.pingan.papd.search.entity;

import java.io.Serializable;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_Thirmonitor implements Serializable {
    public String clickUrl;
    public String impUrl;
    public int vendor;
}
