package com.pingan.papd.health.homepage.widget.bottomInfoflow.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter.ITabItemChangedListener;

import java.util.List;

/**
 * Tab strip of an info-flow page: one tab per tab item, the selected one highlighted, and a last
 * "more" tab when a more-showcase is set. A tap hands the tab and its position to the listener.
 */
public class InfoFlowHeadTabView extends HorizontalScrollView {
    private static final int COLOR_SELECTED = 0xff3fa3ff;
    private static final int COLOR_NORMAL = 0xff666666;

    private final LinearLayout tabContainer;
    private HeadTabItemBaseInfo selectedTab;
    private RCShowcase moreTabInfo;
    private ITabItemChangedListener listener;

    public InfoFlowHeadTabView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSelectedTab(HeadTabItemBaseInfo selectedTab) {
        this.selectedTab = selectedTab;
    }

    public void setMoreTabInfo(RCShowcase moreTabInfo) {
        this.moreTabInfo = moreTabInfo;
    }

    public void setTabItemChangedListener(ITabItemChangedListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<HeadTabItemBaseInfo> tabs) {
        tabContainer.removeAllViews();
        if (tabs == null) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            addTab(i, tabs.get(i));
        }
        if (moreTabInfo != null && !TextUtils.isEmpty(moreTabInfo.title)) {
            HeadTabItemBaseInfo more = new HeadTabItemBaseInfo(null, moreTabInfo.title, moreTabInfo.operationContent);
            more.setMoreTab(true);
            addTab(tabs.size(), more);
        }
    }

    private void addTab(final int position, final HeadTabItemBaseInfo tab) {
        if (tab == null) {
            return;
        }
        TextView tabView = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tabView.setPadding(padding, padding / 2, padding, padding / 2);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tabView.setText(tab.name);
        tabView.setTextColor(!tab.isMoreTab() && tab.equals(selectedTab) ? COLOR_SELECTED : COLOR_NORMAL);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClicked(position, tab);
                }
            }
        });
        tabContainer.addView(tabView);
    }
}
