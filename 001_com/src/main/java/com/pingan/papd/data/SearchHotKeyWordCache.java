/*
 * Holds, per search page type, the latest non-empty hot-word list in one shared instance,
 * referenced only weakly so the lists can be collected once callers drop them.
 */
package com.pingan.papd.data;

import com.ixrovo.hm.sdk.android.entity.LoganHotWordEntity;
import com.pingan.papd.ui.activities.search.SearchPageType;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.List;

public class SearchHotKeyWordCache {

    private EnumMap<SearchPageType, WeakReference<List<LoganHotWordEntity>>> mCache = new EnumMap<SearchPageType, WeakReference<List<LoganHotWordEntity>>>(SearchPageType.class);

    private static SearchHotKeyWordCache mInstance;

    private SearchHotKeyWordCache() {
    }

    public static SearchHotKeyWordCache getInstance() {
        if (mInstance == null) {
            mInstance = new SearchHotKeyWordCache();
        }
        return mInstance;
    }

    public void putCache(SearchPageType pageType, List<LoganHotWordEntity> hotWords) {
        // hotWords must be non-null; an empty list leaves any earlier entry for that page type in
        // place.
        if (!hotWords.isEmpty()) {
            WeakReference<List<LoganHotWordEntity>> weakHotWords = new WeakReference<List<LoganHotWordEntity>>(hotWords);
            mCache.put(pageType, weakHotWords);
        }
    }

    public List<LoganHotWordEntity> getCacheHotKeyWord(SearchPageType pageType) {
        // get pageType's HotKeyWord cache
        WeakReference<List<LoganHotWordEntity>> weakHotWords = mCache.get(pageType);
        // can't hit,get Home
        if (weakHotWords == null) {
            weakHotWords = mCache.get(SearchPageType.HOME);
        }

        // The home fallback applies only when the page type has no entry at all; if its weak
        // reference was cleared, null is returned without trying home.
        return (weakHotWords != null ? weakHotWords.get() : null);
    }
}
