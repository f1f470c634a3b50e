/*
 * Drives the search landing page, which shows hot keywords and the stored search history. After
 * the view is created, hot words come from a cache kept per page type. If the cache has none, they
 * are requested through SearchController, and the reply arrives as what 1001. History is read from
 * SearchHistory each time refreshHistory runs. Clicks on hot words and history items go to
 * listener classes holding this fragment, and startSearch passes the keyword with the current
 * category to a hosting SearchActivity. pageType is read when hot words load, so setSearchParams
 * only affects the next loadSearchData.
 */
package com.pingan.papd.ui.activities.search.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.entity.LoganHotWordEntity;
import com.pingan.papd.R;
import com.pingan.papd.controller.SearchController;
import com.pingan.papd.data.SearchHistory;
import com.pingan.papd.data.SearchHotKeyWordCache;
import com.pingan.papd.entity.SearchHistoryEntity;
import com.pingan.papd.ui.activities.search.SearchActivity;
import com.pingan.papd.ui.activities.search.SearchPageType;
import com.pingan.papd.ui.activities.search.SearchType;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.pingan.papd.ui.views.search.HotSearchView;
import com.pingan.papd.ui.views.search.SearchHistoryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索功能首页
 */
public class SearchMainFragment extends BaseTabFragment {

    private ViewGroup hotKeywordPanel;
    private HotSearchView hotSearchView;
    private SearchHistoryView searchHistoryView;

    private SearchController presenter;
    /**
     * HOME and ALL are the values used when setSearchParams is never called.
     */
    private SearchPageType pageType = SearchPageType.HOME;
    private SearchType searchCategory = SearchType.ALL;

    public static SearchMainFragment newInstance() {
        return new SearchMainFragment();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // A payload that is not a List is ignored, and the hot word view keeps whatever it
                // showed before.
                if (msg.obj instanceof List<?>) {
                    showHotWords((List<LoganHotWordEntity>) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SearchController(context, handler);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_main_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onPrepare is empty here and runs before initViews, so an override of it cannot reach the
        // views yet.
        onPrepare();
        initViews(view);
        loadSearchData();
    }

    public void onPrepare() {
    }

    private void initViews(View view) {
        hotKeywordPanel = (ViewGroup)view.findViewById(R.id.search_hot_keyword_history_panel);
        hotSearchView = (HotSearchView)view.findViewById(R.id.search_hot_keyword_view);
        searchHistoryView = (SearchHistoryView)view.findViewById(R.id.search_history_view);
        hotSearchView.setOnItemViewClickListener(new HotWordClickListener(this));
        searchHistoryView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    private void startSearch(String keyWords) {
        // When the host is not a SearchActivity, the click does nothing.
        if (activity instanceof SearchActivity) {
            ((SearchActivity)activity).search(searchCategory, keyWords);
        }
    }

    /**
     * Only stores the values; nothing is reloaded until loadSearchData or a search runs.
     */
    public void setSearchParams(SearchPageType type, SearchType topType) {
        pageType = type;
        searchCategory = topType;
    }

    public void loadSearchData() {
        loadHotWords();
        refreshHistory();
    }

    private void loadHotWords() {
        List<LoganHotWordEntity> cache = SearchHotKeyWordCache.getInstance().getCacheHotKeyWord(pageType);
        // A null or empty cache counts as a miss. The request reply is shown later by
        // handleMessage, not by this method.
        if (cache == null || cache.isEmpty()) {
            presenter.requestHotWords(pageType);
        } else {
            showHotWords(cache);
        }
    }

    private void showHotWords(List<LoganHotWordEntity> hotKeyWords) {
        // Both callers pass a non-null list: the cache branch has already checked it, and
        // handleMessage has passed the instanceof test.
        if (!hotKeyWords.isEmpty()) {
            hotSearchView.setVisibility(View.VISIBLE);
            hotSearchView.setData(hotKeyWords);
        } else {
           hotSearchView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads stored history again on every call, so calling it after the history changes brings the
     * view up to date.
     */
    public void refreshHistory() {
        List<SearchHistoryEntity> keyWords = SearchHistory.getInstance(context).loadSearchHistory();
        if (keyWords == null || keyWords.isEmpty()) {
            // An empty list is set before hiding the view so that no entries from an earlier load
            // are kept in it.
            searchHistoryView.setData(new ArrayList<SearchHistoryEntity>());
            searchHistoryView.setVisibility(View.GONE);
        } else {
            searchHistoryView.setVisibility(View.VISIBLE);
            searchHistoryView.setData(keyWords);
        }
    }


}
