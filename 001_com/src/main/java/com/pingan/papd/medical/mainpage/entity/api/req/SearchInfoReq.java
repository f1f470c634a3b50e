/*
 * Builds a paged search request over account ids, content types and a maximum publish time, using
 * chained setters that each return this.
 */
package com.pingan.papd.medical.mainpage.entity.api.req;

/**
 * 搜索推荐信息
 */
public class SearchInfoReq {
    /**
     * 1 图文
     * 5 视频
     * 11 微头条
     */
    public static final int TYPES_NEWS = 1;
    public static final int TYPES_VIDEO = 5;
    public static final int TYPES_SHORT_VIDEO = 11;
    /**
     * The types field is given this same static array by reference, so writing into it through a
     * request would change the default for every later request.
     */
    public static final int[] TYPES_DEFAULT = {TYPES_NEWS, TYPES_VIDEO};
    /**
     * Page size used unless setPageSize replaces it.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    // 账号Id
    public long[] accountIds;
    // 页大小
    public int pageSize = DEFAULT_PAGE_SIZE;
    //资讯类型 1 图文 5 视频 11 微头条,默认1,5
    public int[] types = TYPES_DEFAULT;
    // 最大时间
    public long maxPubTime;

    public static SearchInfoReq newOne() {
        return new SearchInfoReq();
    }

    public SearchInfoReq setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SearchInfoReq setAccountIds(long[] accountIds) {
        this.accountIds = accountIds;
        return this;
    }

    /**
     * The argument is stored as the maximum publish time.
     */
    public SearchInfoReq setMaxPubTime(long maxPubId) {
        this.maxPubTime = maxPubId;
        return this;
    }

    public SearchInfoReq setTypes(int[] types) {
        this.types = types;
        return this;
    }
}
