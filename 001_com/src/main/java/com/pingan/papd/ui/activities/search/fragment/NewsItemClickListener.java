package com.pingan.papd.ui.activities.search.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.LoganNewsEntity;

/**
 * A tapped news row: the search screen looks the article up by its title (its headline results).
 * Taps on the list's header and footer rows carry no news and do nothing.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
    private final NewsListFragment fragment;

    NewsItemClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof LoganNewsEntity) {
            fragment.searchFor(((LoganNewsEntity) item).title);
        }
    }
}
