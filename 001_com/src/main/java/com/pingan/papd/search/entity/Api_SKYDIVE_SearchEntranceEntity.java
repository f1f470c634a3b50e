package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_SearchEntranceEntity implements Serializable {
    public String pic;
    public String name;
    public String description;
    public String button_text;
    public List<String> showTags;
    public String url;
    public int type;
}
