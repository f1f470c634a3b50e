/*
 * Base RecyclerView adapter for an info-flow list whose first two rows are fixed: row 0 is an ad
 * view and row 1 a tab strip. These are followed by one error row, one empty row, or the content
 * rows. getItemCount and getItemViewType must agree on this layout, and subclasses create and bind
 * only view type 4000, mapping a row to list index position-2. Setters store the list, tabs, ad
 * response and state. Only some of them call notifyDataSetChanged, so the others take effect on
 * the next refresh.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.tabs.HomeBottomTabsAdvertisingView;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.IInfoFlowBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter.IListItemDataErrorListener;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter.ITabItemChangedListener;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.InfoFlowHeadTabView;

import java.util.List;

public abstract class BaseAdapter extends RecyclerView.Adapter {
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 栏目信息
     */
    protected List<IInfoFlowBaseInfo> infoList;
    /**
     * 选中的标签页信息
     */
    private HeadTabItemBaseInfo selectedTab;
    /**
     * 标签页信息
     */
    protected List<HeadTabItemBaseInfo> headTabList;
    /**
     * 更多标签页信息
     */
    protected RCShowcase moreTabInfo;

    protected ADNewModel.Api_ADROUTER_AdAppResponse adResponse;

    /**
     * True until setAdResponse clears it. bindAdItem hands it to the ad view and then sets it
     * back, so only the first ad bind after a new response sees false.
     */
    protected boolean adPending = true;

    /**
     * 标签页被点击监听
     */
    private ITabItemChangedListener tabItemChangedListener;

    /**
     * Set by each subclass constructor and passed to the ad view.
     */
    protected String pageCode = "";

    private boolean errorState = false;
    private IListItemDataErrorListener listItemDataErrorListener;

    protected BaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, not copied, and clearData later empties this same object.
     */
    public void setInfoList(List<IInfoFlowBaseInfo> infoList) {
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    /**
     * No refresh here; the tabs show on the next bind of row 1.
     */
    public void setHeadTabList(List<HeadTabItemBaseInfo> headTabList) {
        this.headTabList = headTabList;
    }

    /**
     * Refreshes only when there is a response and a non-empty tab list. Otherwise the response
     * waits for the next refresh.
     */
    public void setAdResponse(ADNewModel.Api_ADROUTER_AdAppResponse response) {
        this.adResponse = response;
        adPending = false;
        if (this.adResponse != null &&
                this.headTabList != null && !this.headTabList.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * 设置选中的标签页
     */
    public void setSelectedTab(HeadTabItemBaseInfo selected) {
        this.selectedTab = selected;
    }

    public HeadTabItemBaseInfo getSelectedTab() {
        return selectedTab;
    }

    /**
     * 设置标签页被点击监听
     */
    public void setTabItemChangedListener(ITabItemChangedListener listener) {
        this.tabItemChangedListener = listener;
    }

    public void setMoreTabInfo(RCShowcase moreTabInfo) {
        this.moreTabInfo = moreTabInfo;
    }

    /**
     * Only entering the error state refreshes. Leaving it shows on the next refresh, such as
     * setInfoList.
     */
    public void setErrorState(boolean errorState) {
        this.errorState = errorState;
        if (this.errorState) {
            notifyDataSetChanged();
        }
    }

    public void setListItemDataErrorListener(IListItemDataErrorListener listener) {
        this.listItemDataErrorListener = listener;
    }

    public RCShowcase getMoreTabInfo() {
        return moreTabInfo;
    }

    public ITabItemChangedListener getTabItemChangedListener() {
        return tabItemChangedListener;
    }

    /**
     * Counts content items only, without the two fixed rows.
     */
    public int getDataCount() {
        return (infoList == null || infoList.isEmpty()) ? 0 : infoList.size();
    }

    /**
     * 清理数据
     */
    public void clearData() {
        // Empties the stored lists in place, so list objects passed in through the setters are
        // emptied for the caller too, then drops the other references. errorState, adPending,
        // pageCode and the error listener are kept.
        if (headTabList != null) {
            headTabList.clear();
        }
        if (infoList != null) {
            infoList.clear();
        }
        context = null;
        moreTabInfo = null;
        selectedTab = null;
        adResponse = null;
        tabItemChangedListener = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the fixed, empty and error rows here. Type 4000 is left to subclasses and yields
        // null from this method.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1000: // 广告视图
                HomeBottomTabsAdvertisingView ad = new HomeBottomTabsAdvertisingView(context);
                holder = new ADViewHolder(ad);
                break;
            case 2000: { //标签页视图
                InfoFlowHeadTabView tabView = new InfoFlowHeadTabView(context);
                holder = new HeadTabViewHolder(tabView);
                break;
            }
            case 3000: // 空数据页面
                View emptyView = LayoutInflater.from(context).inflate(R.layout.view_info_flow_empty_view_item, parent, false);
                holder = new EmptyViewHolder(emptyView);
                break;
            case 5000: // 错误视图
                View errorView = LayoutInflater.from(context)
                        .inflate(R.layout.view_info_flow_list_item_error_view, parent, false);
                holder = new ListItemErrorViewHolder(errorView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty rows (3000) need no binding. Content rows (4000) are bound by subclasses after
        // this call.
        switch (getItemViewType(position)) {
            case 1000: // 广告视图
                bindAdItem(holder);
                break;
            case 2000: { //标签页视图
                bindHeadTabItem(holder);
                break;
            }
            case 5000: // 错误视图
                bindErrorItem(holder);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The error state always shows the ad, the tabs and one error row.
        if (errorState) {
            return 3;
        }
        // A null list shows nothing at all, not even the ad or the tabs.
        if (infoList == null) {
            return 0;
        }
        // An empty list shows the ad, the tabs and an empty row. Otherwise there are two fixed
        // rows plus the items, so 5 items give 7 rows.
        return infoList.isEmpty() ? 3 : infoList.size() + 2;
        // 1: 为了显示信息流列表上方的广告视图
        // 1：为了显示信息流列表头部的标签页
    }

    @Override
    public int getItemViewType(int position) {
        // Rows 0 and 1 are fixed whatever the state. Error wins over empty, and the empty row
        // needs a non-null list.
        switch (position) {
            case 0:
                return 1000; // 广告视图
            case 1:
                return 2000; // 标签页视图
            default:
                if (errorState) {
                    return 5000; // 错误视图
                }
                if (infoList != null && infoList.isEmpty()) {
                    return 3000; // 空数据页面
                } else {
                    return 4000; // 内容视图
                }
        }
    }

    /**
     * 绑定广告视图
     */
    protected void bindAdItem(RecyclerView.ViewHolder holder) {
        // Without a response the view is left as it was, and adPending is not reset.
        if (adResponse == null)
            return;
        ADViewHolder adHolder = (ADViewHolder) holder;
        adHolder.adView.setData2(pageCode, adResponse, adPending);
        adPending = true;
    }

    /**
     * 绑定标签页视图
     */
    protected void bindHeadTabItem(RecyclerView.ViewHolder holder) {
        if (headTabList == null) {
            return;
        }
        // Each bind pushes the current selection, the more-tab info, the list and the listener, so
        // changes show when row 1 rebinds.
        HeadTabViewHolder tabHolder = (HeadTabViewHolder) holder;
        InfoFlowHeadTabView headTab = tabHolder.headTabView;
        headTab.setSelectedTab(selectedTab);
        headTab.setMoreTabInfo(moreTabInfo);
        headTab.setDataList(headTabList);
        headTab.setTabItemChangedListener(getTabItemChangedListener());
    }

    /**
     * 绑定错误视图
     */
    protected void bindErrorItem(final RecyclerView.ViewHolder holder) {
        if (errorState) {
            // Each bind sets a fresh click listener on the refresh button, replacing the one from
            // an earlier bind.
            holder.itemView.findViewById(R.id.btn_error_refresh)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, getClass());
                            onErrorRefreshClick(v);
                        }
                    });
        }
    }

    final void onErrorRefreshClick(View v) {
        // setListItemDataErrorListener must have been called first. The tab selected at click time
        // is passed on.
        listItemDataErrorListener.onItemDataError(selectedTab);
    }

    public static class ListItemErrorViewHolder extends RecyclerView.ViewHolder {
        public ListItemErrorViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 空视图
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 广告视图
     */
    public static class ADViewHolder extends RecyclerView.ViewHolder {

        HomeBottomTabsAdvertisingView adView;

        public ADViewHolder(HomeBottomTabsAdvertisingView itemView) {
            super(itemView);
            this.adView = itemView;
        }
    }

    /**
     * 标签页
     */
    public static class HeadTabViewHolder extends RecyclerView.ViewHolder {

        InfoFlowHeadTabView headTabView;

        public HeadTabViewHolder(InfoFlowHeadTabView itemView) {
            super(itemView);
            headTabView = itemView;
        }
    }
}
