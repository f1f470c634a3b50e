package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_InfoAndVideoParams implements Serializable {
    public long[] types;
    public List<String> sorts;
    public int pageNo;
    public int pageSize;
}
