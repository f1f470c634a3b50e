package com.pingan.papd.ui.activities.search.fragment;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.LoganSickEntity;
import com.pingan.papd.ui.views.search.DiseaseView;

/** A tapped disease of the result: the search screen's results for the disease's name. */
class DiseaseViewClickListener implements DiseaseView.OnViewClickListener {
    private final SearchResultFragment fragment;

    DiseaseViewClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, LoganSickEntity sick) {
        if (sick != null) {
            fragment.searchFor(sick.name);
        }
    }
}
