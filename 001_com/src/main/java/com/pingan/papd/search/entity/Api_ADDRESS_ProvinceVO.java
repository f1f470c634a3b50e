package com.pingan.papd.search.entity;

import java.io.Serializable;

/**
 * Reply or request bean of the search gateway methods (address), read and written by gson.
 */
public class Api_ADDRESS_ProvinceVO implements Serializable {
    public String provinceCode;
    public String provinceName;
}
