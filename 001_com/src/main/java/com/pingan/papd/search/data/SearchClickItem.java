package com.pingan.papd.search.data;

import android.text.TextUtils;

import com.pingan.papd.search.dataanalysis.DataTask;

import java.util.HashMap;

/**
 * Click report of one item of the search results ("pajk_search_result_click"): what was clicked
 * (product, click type) in which search (keyword, ids, channel). Only set values are sent; the
 * event is queued in DataTask's next batch.
 */
public class SearchClickItem {
    private static final String EVENT_NAME = "pajk_search_result_click";

    private final HashMap<String, Object> params = new HashMap<>();

    public SearchClickItem searchId(String searchId) {
        return put("searchid", searchId);
    }

    public SearchClickItem searchType(int searchType) {
        params.put("searchtype", searchType);
        return this;
    }

    public SearchClickItem searchSource(String searchSource) {
        return put("searchsource", searchSource);
    }

    public SearchClickItem sessionId(String sessionId) {
        return put("sessionid", sessionId);
    }

    public SearchClickItem requestId(String requestId) {
        return put("requestid", requestId);
    }

    public SearchClickItem service(String service) {
        return put("service", service);
    }

    public SearchClickItem category(String category) {
        return put("category", category);
    }

    public SearchClickItem channelCode(String channelCode) {
        return put("channelcode", channelCode);
    }

    public SearchClickItem keyword(String keyword) {
        return put("keyword", keyword);
    }

    public SearchClickItem productId(long productId) {
        params.put("productid", productId);
        return this;
    }

    public SearchClickItem clickType(int clickType) {
        params.put("clicktype", clickType);
        return this;
    }

    public void send() {
        DataTask.getInstance().addEvent(EVENT_NAME, new HashMap<>(params));
    }

    public void report() {
        send();
    }

    private SearchClickItem put(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }
}
