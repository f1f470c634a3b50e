package com.pingan.consultation.fragment.pagerfragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.Posts;
import com.pingan.util.IntentFactory;

/**
 * A tap on an article of the doctor's article list opens the article's page.
 */
class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    private final ArticleListFragment fragment;

    ArticleItemClickListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof Posts) || fragment.getActivity() == null) {
            return;
        }
        String url = ((Posts) item).contentUrl;
        if (!TextUtils.isEmpty(url)) {
            fragment.startActivity(IntentFactory.createIntent(url));
        }
    }
}
