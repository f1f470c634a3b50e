/*
 * Carries paging parameters that start at page 1 with 20 items per page. Each with-method stores
 * its value unchecked and returns the same object, so calls chain, as in new
 * PageReq().withPageIndex(3).withPageSize(50).
 */
package com.ixrovo.hm.sdk.android.entity;

/**
 * 分页请求对象
 */
public class PageReq {
    public static final int DEFAULT_PAGE_INDEX = 1;
    public static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * 页码
     */
    public int pageIndex = DEFAULT_PAGE_INDEX;
    /**
     * 每页大小
     */
    public int pageSize = DEFAULT_PAGE_SIZE;

    public PageReq withPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public PageReq withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
