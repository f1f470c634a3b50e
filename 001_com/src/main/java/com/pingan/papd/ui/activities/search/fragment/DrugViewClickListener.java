package com.pingan.papd.ui.activities.search.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ixrovo.hm.sdk.android.entity.LoganMedicineEntity;
import com.pingan.papd.ui.views.search.SearchResultBaseView;
import com.pingan.utils.H5UrlUtil;

/**
 * A tapped medicine of the result opens its page (its url; without one, the search screen's
 * results for its name); "More": the search screen's results for the keyword.
 */
class DrugViewClickListener implements SearchResultBaseView.OnViewClickListener<LoganMedicineEntity> {
    private final SearchResultFragment fragment;

    DrugViewClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(LoganMedicineEntity item, int position) {
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.url)) {
            fragment.searchFor(item.name);
        } else {
            fragment.getActivity().startActivity(H5UrlUtil.buildLinkIntent(H5UrlUtil.H5UrlKeyType.URL, item.url));
        }
    }

    @Override
    public void onMoreClick(View view) {
        fragment.searchFor(fragment.keyword);
    }
}
