package com.pingan.papd.search.entity;

import java.io.Serializable;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_AdNativeResponseBooth implements Serializable {
    public String code;
    public int closable;
    public int frameNum;
    public int style;
    public int type;
}
