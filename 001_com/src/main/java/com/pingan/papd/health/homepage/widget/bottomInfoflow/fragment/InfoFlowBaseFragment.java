/*
 * Abstract base for info-flow tab pages that show a tab strip and item list and act as the view of
 * an IPresenter. Subclasses supply presenter, adapter and loadData. presenter must be set by the
 * time onCreateView calls attachView, and by onResume. initViews builds the pull-up list and marks
 * a first load pending, which refreshIfNeeded runs once the page is visible, from
 * setUserVisibleHint or onActivityCreated. Presenter callbacks such as onTabsLoaded,
 * onItemsLoaded, onError and onLoadFinished switch between the error view and the list and turn
 * load-more on or off. onDestroy clears the adapter, releases the presenter and drops both
 * references.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.widgetutil.pulltorefresh.PullToRefreshBase;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.common.OperationClickManager;
import com.pingan.papd.health.homepage.PullToRefreshHealthHome;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.BaseInfoFlowTabInterface;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.adapter.BaseAdapter;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.IInfoFlowBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter.IListItemDataErrorListener;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter.IPresenter;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter.ITabItemChangedListener;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.InfoFlowBaseView;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.PtrInnerRecyclerView;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.PullToRefreshForInnerRV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页资讯模块的父类
 */
@Instrumented
public abstract class InfoFlowBaseFragment extends Fragment implements View.OnClickListener, BaseInfoFlowTabInterface, IListItemDataErrorListener, ITabItemChangedListener, InfoFlowBaseView {
    protected Context   context;
    protected IPresenter presenter;
    protected BaseAdapter adapter;
    /**
     * Stops the retry button from starting a second load while one is running. In this class only
     * onError clears it.
     */
    protected boolean loadingMore;
    protected View errorView;
    private View  retryButton;

    protected PullToRefreshForInnerRV refreshView;
    protected PtrInnerRecyclerView    recyclerView;

    protected RCShowcase showcase;
    private   int        topBarSize;
    /**
     * Set when setTabsEnabled could not load at once; refreshIfNeeded runs the load when the page
     * is next visible.
     */
    private boolean needsReload   = false;
    /**
     * Set in initViews so the first load waits until the page is visible.
     */
    private boolean pendingLoad;
    /** 如果是在处于fragment在viewPager中这个变量才可能生效 */
    private boolean userVisible   = false;
    protected int   stickyY;

    /**
     * Pull-up load-more action, called from the listener set in setupRefresh.
     */
    protected abstract void loadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getClass().getName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View view = inflater.inflate(R.layout.fragment_health_home_info_flow_layout, null);
        initViews(view);
        // Attached after initViews so the presenter finds the list and refresh views already set
        // up.
        presenter.attachView(this);
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    /**
     * Reads the same argument key that HomeInfoFlowMainFragment.newInstance writes.
     */
    protected void initViews(View view) {

        if (getArguments() != null)
            topBarSize = getArguments().getInt("main_top_bar_size");

        errorView = view.findViewById(R.id.ll_error);
        retryButton = errorView.findViewById(R.id.btn_error_refresh);
        retryButton.setOnClickListener(this);

        refreshView = (PullToRefreshForInnerRV) view.findViewWithTag("info_flow_ptr");
        refreshView.setShowHeaderViewSize(topBarSize);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView = (PtrInnerRecyclerView) refreshView.getRefreshableView();
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setAnimation(null);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setStickyY(stickyY);
        pendingLoad = true;
        setupRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        refreshIfNeeded(userVisible);
        if (recyclerView != null && userVisible) {
            recyclerView.onVisibleToUser();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshIfNeeded(userVisible);
    }

    /**
     * Does nothing without a presenter. When visible with a pending or requested load, it clears
     * both flags so the load runs once, clears the selected tab so onTabsLoaded selects the first
     * one again, scrolls to the top and loads with no tab. Example: a page built off-screen
     * returns early from onActivityCreated, then loads on setUserVisibleHint(true).
     */
    private void refreshIfNeeded(boolean userVisible) {
        if (presenter == null)
            return;
        if (userVisible && (pendingLoad || needsReload)) {
            pendingLoad = false;
            needsReload = false;
            if (adapter != null) {
                adapter.setSelectedTab((HeadTabItemBaseInfo) null);
            }
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            presenter.loadData(false, null);
        }
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        presenter.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.clearData();
        }
        presenter.release();
        adapter = null;
        presenter = null;
    }

    @Override
    public void selectTab(int y) {
        stickyY = y;
        if (recyclerView != null) {
            recyclerView.setStickyY(stickyY);
        }
    }

    @Override
    public void setTabsEnabled(boolean enabled) {
        if (enabled && recyclerView != null && presenter != null) {
            needsReload = false;
            if (adapter != null) {
                adapter.setSelectedTab((HeadTabItemBaseInfo) null);
            }
            presenter.loadData(false, null);
        } else {
            needsReload = true;
        }
        stopRefresh();
        enableLoadMore();
    }

    @Override
    public void showShowcase(RCShowcase showcase) {
        this.showcase = showcase;
        if(adapter != null)
        adapter.setMoreTabInfo(this.showcase);
    }

    @Override
    public void onTabsLoaded(List<HeadTabItemBaseInfo> tabItemDataList) {
        if (tabItemDataList == null || tabItemDataList.isEmpty()) {
            return;
        }
        errorView.setVisibility(View.GONE);
        if (refreshView != null) {
            refreshView.setVisibility(View.VISIBLE);
        }
        enableLoadMore();
        adapter.setHeadTabList(tabItemDataList);
        if (adapter.getSelectedTab() == null) {
            adapter.setSelectedTab(tabItemDataList.get(0));
            RCShowcase info = adapter.getMoreTabInfo();
            String tabName = info != null ? info.title : "";
            HashMap<String, Object> map = new HashMap<>();
            map.put("tab_nm", tabName);
            map.put("category_id", tabItemDataList.get(0).code);
            map.put("category_index", 1);
            map.put("current_category_id", -1);
            EventHelper.trackEventWithMap(context, "pajk_healthy_revolve_hl_info_flow_tab_cate_click", map);
        }
    }

    @Override
    public void onItemsLoaded(List<IInfoFlowBaseInfo> items, boolean hasMore) {
        if(adapter == null)
            return;
        if(items == null){
            items = new ArrayList<>();
        }
        errorView.setVisibility(View.GONE);
        if (refreshView!=null) {
            refreshView.setVisibility(View.VISIBLE);
        }
        adapter.setErrorState(false);
        adapter.setInfoList(items);
        if (!hasMore) {
            stopRefresh();
            disableLoadMore();
        }
        updateLoadMore();
    }

    @Override
    public void onAdLoaded(ADNewModel.Api_ADROUTER_AdAppResponse ad) {
        if(adapter != null)
        adapter.setAdResponse(ad);
    }

    @Override
    public void onTabClicked(int position, HeadTabItemBaseInfo info) {
        RCShowcase rcShowcase = adapter.getMoreTabInfo();
        String tabName = rcShowcase != null ? rcShowcase.title : "";
        HashMap<String, Object> map = new HashMap<>();
        map.put("tab_nm", tabName);
        if (info.isMoreTab()) {
            FragmentActivity activity = getActivity();
            if (activity != null)
                OperationClickManager.handleShowcaseClick(activity, showcase);
            EventHelper.trackEventWithMap(context, "pajk_healthy_revolve_hl_info_flow_tab_more_click", map);
            return;
        }
        map.put("category_id", info.code);
        map.put("category_index", position + 1);
        if(adapter.getSelectedTab() != null)
        map.put("current_category_id", adapter.getSelectedTab().code);
        stopRefresh();
        enableLoadMore();
        adapter.setSelectedTab(info);
        presenter.loadCachedItems(position, info);
        EventHelper.trackEventWithMap(context, "pajk_healthy_revolve_hl_info_flow_tab_cate_click", map);
    }

    /**
     * The error row of the item list was tapped: the first page of its tab is asked for again.
     */
    @Override
    public void onItemDataError(HeadTabItemBaseInfo tab) {
        if (presenter != null) {
            presenter.loadFirstPage(tab);
        }
    }

    @Override
    public void onError(String errorMessage) {
        loadingMore = false;
        errorView.setVisibility(View.VISIBLE);
        if (refreshView != null) {
            refreshView.setVisibility(View.GONE);
        }
        stopRefresh();
        disableLoadMore();
    }

    @Override
    public void onLoadFinished(String requestKey, boolean isOffline) {
        if(isOffline && adapter != null)
        adapter.setErrorState(true);
        stopRefresh();
    }

    @Override
    public void onTabSelected(HeadTabItemBaseInfo info) {
        enableLoadMore();
    }

    private void setupRefresh() {
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<PullToRefreshHealthHome.PtrCoreRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<PullToRefreshHealthHome.PtrCoreRecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<PullToRefreshHealthHome.PtrCoreRecyclerView> refreshView) {
                loadData();
            }
        });
    }

    protected void disableLoadMore() {
        if(refreshView != null)
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    protected void enableLoadMore() {
        if(refreshView != null)
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    protected void stopRefresh() {
        if( refreshView!=null){
            refreshView.onRefreshComplete();
        }
    }

    /**
     * Example: 5 rows (under one page of 10) or 100 rows turn load-more off; 40 rows leave the
     * current mode, since this method never turns it on.
     */
    protected void updateLoadMore() {
        stopRefresh();
        if(adapter.getDataCount() >= 100){
            disableLoadMore();
        }else if(adapter.getDataCount() < 10){
            disableLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v == retryButton) {
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            presenter.loadData(false, adapter.getSelectedTab());
        }
    }

    /**
     * Tracks a pull-up with the showcase title, adding the selected tab's code only when a tab is
     * selected.
     */
    protected void trackPullUp() {
        RCShowcase rcShowcase = adapter.getMoreTabInfo();
        String tabName = rcShowcase != null ? rcShowcase.title : "";
        HashMap<String, Object> map = new HashMap<>();
        map.put("tab_nm", tabName);
        if(adapter.getSelectedTab() != null)
        map.put("category_id", adapter.getSelectedTab().code);
        EventHelper.trackEventWithMap(context, "pajk_healthy_revolve_hl_info_course_pullup_click", map);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
