package com.pingan.papd.ui.activities.search.fragment;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.LoganNewsEntity;
import com.pingan.papd.ui.views.search.SearchResultBaseView;

/**
 * A tapped article of the result: the search screen looks it up by its title; "More": the search
 * screen's results for the keyword.
 */
class NewsViewClickListener implements SearchResultBaseView.OnViewClickListener<LoganNewsEntity> {
    private final SearchResultFragment fragment;

    NewsViewClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(LoganNewsEntity item, int position) {
        if (item == null) {
            return;
        }
        fragment.searchFor(item.title);
    }

    @Override
    public void onMoreClick(View view) {
        fragment.searchFor(fragment.keyword);
    }
}
