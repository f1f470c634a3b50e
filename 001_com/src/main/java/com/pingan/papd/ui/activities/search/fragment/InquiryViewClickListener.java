package com.pingan.papd.ui.activities.search.fragment;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.LoganHealthRecordEntity;
import com.pingan.papd.utils.DoctorNavigator;
import com.pingan.papd.ui.views.search.SearchResultBaseView;

/**
 * A tapped consultation of the result opens the page of its doctor; "More": the search screen's
 * results for the keyword.
 */
class InquiryViewClickListener implements SearchResultBaseView.OnViewClickListener<LoganHealthRecordEntity> {
    private final SearchResultFragment fragment;

    InquiryViewClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(LoganHealthRecordEntity item, int position) {
        if (item == null) {
            return;
        }
        DoctorNavigator.openDoctorDetail(fragment.getActivity(), item.doctorId, -1L);
    }

    @Override
    public void onMoreClick(View view) {
        fragment.searchFor(fragment.keyword);
    }
}
