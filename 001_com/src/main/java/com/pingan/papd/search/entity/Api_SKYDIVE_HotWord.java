package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_HotWord implements Serializable {
    public String url;
    public int type;
    public int index;
    public String hotWord;
    public long tabCode;
    public List<Api_SKYDIVE_Tag> tags;
}
