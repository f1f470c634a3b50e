package com.pingan.papd.ui.activities.search.fragment;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.LoganDoctorEntity;
import com.pingan.papd.utils.DoctorNavigator;
import com.pingan.papd.ui.views.search.SearchResultBaseView;

/**
 * A tapped doctor of the result opens the doctor's page; "More": the search screen's results for
 * the keyword.
 */
class DoctorViewClickListener implements SearchResultBaseView.OnViewClickListener<LoganDoctorEntity> {
    private final SearchResultFragment fragment;

    DoctorViewClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(LoganDoctorEntity item, int position) {
        if (item == null) {
            return;
        }
        DoctorNavigator.openDoctorDetail(fragment.getActivity(), item.id, -1L);
    }

    @Override
    public void onMoreClick(View view) {
        fragment.searchFor(fragment.keyword);
    }
}
