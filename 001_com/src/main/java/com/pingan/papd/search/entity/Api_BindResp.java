package com.pingan.papd.search.entity;

import java.io.Serializable;

/**
 * Reply or request bean of the search gateway methods (search), read and written by gson.
 */
public class Api_BindResp implements Serializable {
    public boolean value;
}
