package com.pingan.papd.ui.activities.discover;

import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.Forum;

/** A forum of ForumItemPagerAdapter's grid opens its forum page. */
class ForumItemClickListener implements AdapterView.OnItemClickListener {

    private final ForumItemPagerAdapter adapter;

    ForumItemClickListener(ForumItemPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Forum forum = (Forum) parent.getItemAtPosition(position);
        if (forum == null) {
            return;
        }
        HealthSquareForumDetailActivity.start(adapter.context, forum.id, forum.name, 0);
    }
}
