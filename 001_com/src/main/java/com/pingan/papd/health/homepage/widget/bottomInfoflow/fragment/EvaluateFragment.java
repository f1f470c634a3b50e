/*
 * Shows evaluation entries that load page by page. initViews must run first, because it creates
 * the presenter and adapter that loadData and onTabSelected use. Selecting a tab requests that
 * tab's first page, and each pull-up requests the page after the ones already shown.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.fragment;

import android.os.Bundle;
import android.view.View;

import com.pingan.papd.health.homepage.widget.bottomInfoflow.adapter.EvaluateAdapter;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.InfoFlowConstants;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter.EvaluatePresenter;

public class EvaluateFragment extends InfoFlowBaseFragment {
	 
	 public static EvaluateFragment newInstance(int topBarSize) {
		EvaluateFragment fragment = new EvaluateFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("main_top_bar_size", topBarSize);
		fragment.setArguments(bundle);
		return fragment;
	 }
	
	@Override
		protected void initViews(View root) {
			 super.initViews(root);
			 presenter = new EvaluatePresenter();
			 adapter = new EvaluateAdapter(context); 
			 adapter.setTabItemChangedListener(this);
			 adapter.setListItemDataErrorListener(this);
			 adapter.setMoreTabInfo(showcase);
			 recyclerView.setAdapter(adapter);
	}
	
	@Override
	protected void loadData() { 
		if(adapter != null) {
			int dataCount = adapter.getDataCount();
			// Rounds the item count up to whole pages of MAX_PAGE_SIZE. For example, 20 items give
			// 2 and page 3 is requested, 25 give 3 and page 4 is requested, and 0 give 0 and page
			// 1 is requested.
			int pageNo = ((dataCount / InfoFlowConstants.MAX_PAGE_SIZE) + (dataCount % InfoFlowConstants.MAX_PAGE_SIZE > 0 ? 1 : 0));
			presenter.loadItemsPage(pageNo + 1, adapter.getSelectedTab());
			trackPullUp();
		}
	}
	
	@Override
	public void onTabSelected(HeadTabItemBaseInfo tab) { 
		if (presenter != null) {
			presenter.loadFirstPage(tab);
		}
		super.onTabSelected(tab);  
	}
	
}
