package com.pingan.papd.jigsaw;

import android.content.Context;
import android.view.View;

import com.pingan.papd.search.Search2Activity;

/** The search entry of the jigsaw page's title bar: the search screen for the home page. */
class SearchClickListener implements View.OnClickListener {
    private final JigSawFragment fragment;
    private final Context context;

    SearchClickListener(JigSawFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(Search2Activity.createIntent(context, fragment.homeTab));
    }
}
