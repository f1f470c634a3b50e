package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_CategoryTree implements Serializable {
    public String name;
    public String id;
    public List<Api_SKYDIVE_CategoryTree> children;
}
