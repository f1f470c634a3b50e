package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (address), read and written by gson.
 */
public class Api_ADDRESS_ProvinceVO_ArrayResp implements Serializable {
    public List<Api_ADDRESS_ProvinceVO> value;
}
