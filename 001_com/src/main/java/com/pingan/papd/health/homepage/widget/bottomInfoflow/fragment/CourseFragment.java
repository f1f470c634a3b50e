/*
 * Shows the course info flow as a list without paging. initViews wires a course presenter and
 * adapter into the shared base fragment. Each load, tab and item callback ends by turning
 * load-more off, so a pull-up only stops the refresh. Tab selection is left to the base class, and
 * no first-page request is made.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.fragment;

import android.os.Bundle;
import android.view.View;

import com.pingan.papd.health.homepage.widget.bottomInfoflow.adapter.CourseAdapter;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.IInfoFlowBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter.CoursePresenter;

import java.util.List;

public class CourseFragment extends InfoFlowBaseFragment {
	
	/**
	 * Stores the top bar size in the arguments bundle under main_top_bar_size, which Android keeps
	 * when it recreates the fragment.
	 */
	public static CourseFragment newInstance(int topBarSize) {
		CourseFragment fragment = new CourseFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("main_top_bar_size", topBarSize);
		fragment.setArguments(bundle);
		return fragment;
	}
	 
	@Override
	protected void initViews(View root) {
		super.initViews(root);
		presenter = new CoursePresenter();
		adapter = new CourseAdapter(context);
		adapter.setTabItemChangedListener(this);
		adapter.setListItemDataErrorListener(this);
		adapter.setMoreTabInfo(showcase);
		recyclerView.setAdapter(adapter);
	}
	
	@Override
	public void onTabsLoaded(List<HeadTabItemBaseInfo> tabList) {
		super.onTabsLoaded(tabList);
		// Runs after super, so load-more ends up off whatever the base class handling did.
		disableLoadMore();
	}
	
	@Override
    public void onItemsLoaded(List<IInfoFlowBaseInfo> dataList, boolean tabChanged) {
        super.onItemsLoaded(dataList, tabChanged);
        disableLoadMore();
	}
	
	@Override
	public void onTabClicked(int position, HeadTabItemBaseInfo tab) {
		super.onTabClicked(position, tab);
		disableLoadMore();
	}
	
	@Override
	protected void loadData() {
		//设置loadmore无效
        stopRefresh();
		disableLoadMore();
	}
	
	@Override
	public void onTabSelected(HeadTabItemBaseInfo tab) {
		super.onTabSelected(tab);
	}
}
