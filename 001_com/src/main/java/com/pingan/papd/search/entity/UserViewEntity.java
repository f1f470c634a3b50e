/*
 * Record of a viewed item: keyword, spu id, and integer search and ad types.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;

public class UserViewEntity implements Serializable{
    public String keyword;
    public long spuId;
    public int searchType;
    public int adType;
}
