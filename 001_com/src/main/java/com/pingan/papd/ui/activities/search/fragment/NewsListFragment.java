/*
 * Shows a paged, pull-to-refresh list of news results for a keyword and search scope. refresh asks
 * the SearchController for one page, and the reply arrives in handleMessage as what 1005 carrying
 * a list. addNewsList adds that list to the adapter, and then the page counter moves forward.
 * pageNumber is the shared state here: a header refresh resets it to 1 so the adapter treats the
 * reply as a fresh load, and later pages are added after it. When the adapter ends up empty, the
 * empty view is shown, and an embedded fragment also calls onNoResult.
 */
package com.pingan.papd.ui.activities.search.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.entity.LoganNewsEntity;
import com.pingan.papd.R;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.ui.activities.search.NewsListAdapter;
import com.pingan.papd.utils.ViewFinder;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class NewsListFragment extends BaseSearchResultFragment {

    PullToRefreshListView refreshListView;
    NewsListAdapter newsAdapter;

    private SearchController presenter;

    /**
     * The next page to request, starting at 1. It only moves forward after a non-null list
     * arrives, so a failed or non-list reply leads to the same page being requested again.
     */
    private int pageNumber = 1;

    @Override
    public void handleMessage(Message msg) {
        // Every message reaching here ends the loading indicator and the refresh animation, even
        // one with an unknown what, so a failed request does not leave the list spinning.
        switch (msg.what) {
            case 1005:
                List<LoganNewsEntity> list = null;
                // A payload that is not a List leaves list null, and addNewsList then only checks
                // whether the adapter is empty.
                if (msg.obj instanceof List<?>) {
                    list = (List<LoganNewsEntity>) msg.obj;
                }
                addNewsList(list);
                if (null != list) {
                    // The increment comes after addNewsList so that the adapter still sees
                    // pageNumber == 1 for the first page. For example, the first reply calls
                    // addDataAll(list, true), and then pageNumber becomes 2.
                    pageNumber++;
                }
                break;
            default:
                break;
        }
        hideLoading();
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is built with resultHandler; handleMessage expects its news replies as
        // what 1005 with a list in obj.
        presenter = new SearchController(context, resultHandler);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(context, R.layout.activity_list_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initTitle();
        // The first load is a header refresh, so it always starts from page 1.
        refresh(true);
    }

    // shown on its own (not inside the search page): show the title bar with the keyword
    private void initTitle() {
        if (!embedded) {
            showTitleBar();
            setTitle(keyword);
        }
    }
    private void initViews(View view) {
        refreshListView = (PullToRefreshListView) ViewFinder.find(view, R.id.list_view);
        // Mode.BOTH allows both the pull-down and the pull-up gesture, and both are reported to
        // NewsRefreshListener.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        newsAdapter = new NewsListAdapter(context);
        refreshListView.setAdapter(newsAdapter);

        refreshListView.setOnRefreshListener(new NewsRefreshListener(this));
        refreshListView.setOnItemClickListener(new NewsItemClickListener(this));
    }

    /**
     * When headerRefresh is true, page 1 is requested again. When it is false, the page after the
     * last one received is requested. The adapter is not cleared here; that happens when the reply
     * arrives with pageNumber still at 1.
     */
    public void refresh(boolean headerRefresh) {
        if (headerRefresh) {
            pageNumber = 1;
        }
        presenter.requestNews(searchScope, keyword, pageNumber);
    }

    private void addNewsList(List<LoganNewsEntity> list) {
        if (null != list) {
            showContent();
            // The second argument tells the adapter whether this reply is the first page or a
            // later page added after earlier rows.
            newsAdapter.addDataAll(list, pageNumber == 1);
        }
        // This runs even when list is null. A failed first load therefore shows the empty view,
        // while a failed later page keeps the rows already shown.
        if (newsAdapter.getCount() == 0) {
            if (embedded) {
                onNoResult();
            }
            showEmptyView();
        }
    }
}
