/*
 * Request holder: a keyword, page number and size, sort keys, and uid, type and level arrays that
 * narrow results.
 */
package com.pingan.papd.search.entity;

import java.util.List;

public class Api_WHEELJACK_HlOAParamV1 {
    public String keyword;
    public int pageNo;
    public int pageSize;
    public List<String> sorts;
    public long[] uids;
    public int[] types;
    public int[] levels;
    public List<String> keywordSearchFields;
}
