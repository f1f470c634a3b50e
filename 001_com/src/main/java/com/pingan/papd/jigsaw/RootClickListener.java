package com.pingan.papd.jigsaw;

import android.view.View;

import com.pingan.papd.search.Search2Activity;

/** The search bar of the jigsaw page's title: the search screen for the home page. */
class RootClickListener implements View.OnClickListener {
    private final JigSawFragment fragment;

    RootClickListener(JigSawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(Search2Activity.createIntent(v.getContext(), fragment.homeTab));
    }
}
