package com.pingan.papd.search.data;

import com.pingan.papd.search.entity.Api_SKYDIVE_HotWordInfoResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The hot words the search home page got for each tab code, kept while the app runs so that the
 * page shows them again without asking the gateway.
 */
public class SearchHotKeyWordCache {
    private static final SearchHotKeyWordCache INSTANCE = new SearchHotKeyWordCache();

    private final Map<String, Api_SKYDIVE_HotWordInfoResult> hotWords = new HashMap<>();

    public static SearchHotKeyWordCache getInstance() {
        return INSTANCE;
    }

    public synchronized Api_SKYDIVE_HotWordInfoResult get(String tabCode) {
        return hotWords.get(tabCode);
    }

    public synchronized void put(String tabCode, Api_SKYDIVE_HotWordInfoResult result) {
        if (result == null) {
            hotWords.remove(tabCode);
        } else {
            hotWords.put(tabCode, result);
        }
    }
}
