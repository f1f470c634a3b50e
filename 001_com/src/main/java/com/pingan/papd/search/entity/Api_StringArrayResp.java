package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (search), read and written by gson.
 */
public class Api_StringArrayResp implements Serializable {
    public List<String> value;
}
