package com.pingan.papd.search.entity;

import java.io.Serializable;

/**
 * Reply or request bean of the search gateway methods (piggy), read and written by gson.
 */
public class Api_PIGGY_CartRecordDTO implements Serializable {
    public long num;
    public long objId;
    public int subType;
    public long storeId;
    public long[] skuIds;
}
