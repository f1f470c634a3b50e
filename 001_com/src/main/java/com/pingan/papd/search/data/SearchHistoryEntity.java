package com.pingan.papd.search.data;

/**
 * One searched keyword of the search history, with the code of the tab it was searched under.
 */
public class SearchHistoryEntity {
    public String tabCode;
    public String keyword;

    public SearchHistoryEntity() {
    }

    public SearchHistoryEntity(String tabCode, String keyword) {
        this.tabCode = tabCode;
        this.keyword = keyword;
    }
}
