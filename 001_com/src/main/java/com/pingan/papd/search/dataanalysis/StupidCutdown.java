package com.pingan.papd.search.dataanalysis;

import java.io.Serializable;

/**
 * The context of one search, handed from the search page to its result pages, view holders and
 * analytics: the keyword and where it came from (channel, source page, voice or typed), the tab,
 * sort and filter in force, and the ids of the search session.
 */
public class StupidCutdown implements Serializable {
    public String keyword;
    public String searchKeyword;
    public String keywordType;
    public String channelCode;
    public String channelId;
    public String source;
    public String sourceId;
    public String sourcePage;
    public String pageSource;
    public String searchSource;
    public String searchPage;
    public int searchType;
    public boolean isVoice;
    public String tabCode;
    public String categoryId;
    public String category;
    public String service;
    public String sortBy;
    public String sortType;
    public String sortParam;
    public String filterBy;
    public String filterType;
    public String filterParam;
    public String sessionId;
    public String requestId;
    public String searchId;
    public String cutdownId;
    public String caller;
    /** Result count, suggestion flag and position, and route of the search, for click events. */
    public String resultCount;
    public String sugFlag;
    public String sugPosition;
    public String route;
}
