/*
 * Shows a doctor's articles as one page of a view pager. In onActivityCreated the fragment builds
 * a presenter with itself as the view and asks it to load posts for getDoctorId(). The presenter
 * answers through the ArticleView methods: it replaces or appends rows in a single adapter, sets
 * the post count used for the tab title, and shows, relabels or hides a load-more footer. initView
 * ties the list to that adapter, so later data calls only need to change the adapter's contents.
 */
package com.pingan.consultation.fragment.pagerfragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.Posts;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.consultation.R;
import com.pingan.consultation.fragment.doctor.basedoc.BaseViewPagerFragment;
import com.pingan.consultation.presenter.ArticlePresenter;
import com.pingan.consultation.presenter.ArticlePresenterImpl;
import com.pingan.consultation.views.ArticleView;
import com.pingan.consultation.widget.adapter.ArticleAdapter;

import java.util.List;

public class ArticleListFragment extends BaseViewPagerFragment implements ArticleView {

    public static final String TAG = ArticleListFragment.class.getSimpleName();

    /**
     * Null until initView runs; canListScroll and the footer methods check it before use.
     */
    ListView listView;

    ArticleAdapter adapter;
    /**
     * Created with this fragment as its view, so loaded data comes back through replacePosts,
     * appendPosts and setDoctorPostCount.
     */
    protected ArticlePresenter presenter;

    /**
     * Built once on first need and then reused; hideLoadMoreFooter detaches it from the list but
     * keeps the instance.
     */
    private TextView footerView;

    /**
     * Null until setDoctorPostCount runs, so getTitle falls back to a default label.
     */
    private String title;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated");
        // Loading starts only after the hosting activity exists, because the presenter needs
        // getActivity() as its context.
        presenter = new ArticlePresenterImpl(getActivity(), this);
        if (presenter != null) {
            Log.e(TAG, "onActivityCreated---mPresenter = " + presenter);
            presenter.loadData(getDoctorId());
        }
    }

    @Override
    protected void initView(View v) {
        listView = (ListView) findView(v, R.id.lv_common);
        adapter = new ArticleAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ArticleItemClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_pull_refresh_list;
    }

    @Override
    public CharSequence getTitle(Resources res, int pageIndex) {
        // Uses the count-based title once it is set, otherwise a fixed default label; pageIndex is
        // ignored here.
        return !TextUtils.isEmpty(title) ? title : "文章列表";
    }

    @Override
    public String getSubTitle() {
        return TAG;
    }

    @Override
    public boolean canListScroll(int direction) {
        // Follows View.canScrollVertically: a negative direction checks upward scrolling and a
        // positive one downward; it returns false before the list exists.
        return listView != null && listView.canScrollVertically(direction);
    }

    @Override
    public void replacePosts(List<Posts> posts) {
        // Creating an adapter here covers calls that arrive before initView, but an adapter made
        // here is not attached to the list.
        adapter = adapter == null ? new ArticleAdapter(getActivity()) : adapter;
        // Clearing first makes this a full replacement rather than an append.
        adapter.getData().clear();
        adapter.getData().addAll(posts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDoctorPostCount(long count) {
        // The title is rebuilt on each call so counts never pile up: 12 gives "医生文章(12)", and 0
        // leaves the bare label.
        title = "医生文章";
        if (count > 0) {
            title += "(" + count + ")";
        }
    }

    @Override
    public void appendPosts(List<Posts> posts) {
        // An empty page tells the base class callback that nothing more can load; the empty list
        // still goes through the refresh below.
        if (posts.size() < 1) {
            callback.setHasMore(false);
        }
        Log.e(TAG, "医生文章size = " + posts.size());
        adapter = adapter == null ? new ArticleAdapter(getActivity()) : adapter;
        adapter.getData().addAll(posts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadMoreFooter() {
        // The footer is added only when the list has none, so repeated calls never stack footers.
        if(listView != null && listView.getFooterViewsCount() <= 0) {
            if(footerView == null) {
                footerView = new TextView(getActivity());
                footerView.setGravity(Gravity.CENTER);
                // The dimension in pixels is cut to an int for setPadding.
                int padding = (int)getResources().getDimension(R.dimen.padding_5dp);
                footerView.setPadding(0, padding, 0, padding);
                footerView.setText(R.string.push_load_more);
            }
            listView.addFooterView(footerView);
        }
    }

    @Override
    public void hideLoadMoreFooter() {
        if(listView != null) {
            if(listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }
            // Clearing the scroll listener also stops any scroll-driven paging that was set up on
            // this list.
            listView.setOnScrollListener(null);
        }
    }

    @Override
    public void setLoadMoreText(String text) {
        // Does nothing until showLoadMoreFooter has built the footer for the first time.
        if(footerView != null) {
            footerView.setText(text);
        }
    }
}
