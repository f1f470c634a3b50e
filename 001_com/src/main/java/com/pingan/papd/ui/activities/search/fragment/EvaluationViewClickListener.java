package com.pingan.papd.ui.activities.search.fragment;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.LoganEvaluationEntity;
import com.pingan.papd.ui.views.search.SearchResultBaseView;

/**
 * A tapped evaluation of the result: the search screen's results for its name; "More": the search
 * screen's results for the keyword.
 */
class EvaluationViewClickListener implements SearchResultBaseView.OnViewClickListener<LoganEvaluationEntity> {
    private final SearchResultFragment fragment;

    EvaluationViewClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(LoganEvaluationEntity item, int position) {
        if (item == null) {
            return;
        }
        fragment.searchFor(item.name);
    }

    @Override
    public void onMoreClick(View view) {
        fragment.searchFor(fragment.keyword);
    }
}
