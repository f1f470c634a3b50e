package com.pingan.papd.ui.activities.healthcircle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.entity.SnsTopicInfo;
import com.ixrovo.hm.sdk.android.entity.SnsTopicInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.usercenter.util.ErrorMessageUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the health-circle tab that lists topics ("#topic#  N followers") as the gateway
 * answers them for the page's query; the first visible moment loads them, refresh loads again.
 */
abstract class TopicPageFragment extends BaseTabFragment {

    static final int PAGE_SIZE = 20;

    private final List<String> lines = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private boolean loaded;

    /** Asks the gateway for the page's topics. */
    abstract void requestTopics(SnsPageInfo pageInfo, OnResponseListener<SnsTopicInfoList> listener);

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_health_subject, null);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.plv_subject);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, lines);
        refreshListView.setAdapter(adapter);
        // the pager may show the page before it is attached: it loads once its view is there
        if (getUserVisibleHint() && !loaded) {
            loaded = true;
            refresh();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !loaded && context != null) {
            loaded = true;
            refresh();
        }
    }

    /** Loads the first page of topics again. */
    public void refresh() {
        if (context == null) {
            return;
        }
        SnsPageInfo pageInfo = new SnsPageInfo();
        pageInfo.pageNo = 1;
        pageInfo.pageSize = PAGE_SIZE;
        requestTopics(pageInfo, new OnResponseListener<SnsTopicInfoList>() {
            @Override
            public void onComplete(boolean isSuccess, SnsTopicInfoList list, int code, String msg) {
                if (isSuccess) {
                    showTopics(list);
                } else {
                    onInernError(code, msg);
                }
            }

            @Override
            public void onInernError(int code, String msg) {
                if (context != null) {
                    LocalUtils.showToast(context, ErrorMessageUtil.getErrorMessage(context, code));
                }
            }
        });
    }

    private void showTopics(SnsTopicInfoList list) {
        if (adapter == null) {
            return;
        }
        lines.clear();
        if (list != null && list.topicInfoList != null) {
            for (SnsTopicInfo topic : list.topicInfoList) {
                lines.add("#" + topic.topic + "#  " + topic.followerNum);
            }
        }
        adapter.notifyDataSetChanged();
        if (lines.isEmpty()) {
            showEmptyView();
        } else {
            showContentView();
        }
    }
}
