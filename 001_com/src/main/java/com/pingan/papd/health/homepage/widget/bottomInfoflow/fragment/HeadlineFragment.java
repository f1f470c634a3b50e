/*
 * Shows headline entries that load page by page, in the same way as the evaluation fragment.
 * initViews creates the headline presenter and adapter. A pull-up asks for the next page based on
 * how many items the adapter holds, and selecting a tab requests that tab's first page.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.fragment;

import android.os.Bundle;
import android.view.View;

import com.pingan.papd.health.homepage.widget.bottomInfoflow.adapter.HeadlineAdapter;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.InfoFlowConstants;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.presenter.HeadlinePresenter;

public class HeadlineFragment extends InfoFlowBaseFragment {

	 public static HeadlineFragment newInstance(int topBarSize) {
		HeadlineFragment fragment = new HeadlineFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("main_top_bar_size", topBarSize);
		fragment.setArguments(bundle);
		return fragment;
	 }
	
	@Override
		protected void initViews(View root) {
			 super.initViews(root);
			 presenter = new HeadlinePresenter();
			 adapter = new HeadlineAdapter(context); 
			 adapter.setTabItemChangedListener(this);
			 adapter.setListItemDataErrorListener(this);
			 adapter.setMoreTabInfo(showcase);
			 recyclerView.setAdapter(adapter);	
	}
	
	@Override
	protected void loadData() {
		// Skips loading if initViews has not yet created the adapter.
		if (adapter != null) {
	        int dataCount = adapter.getDataCount();
	        // Counts whole or partial pages of MAX_PAGE_SIZE. For example, 10 items make 1 page,
	        // so page 2 is requested, and 11 items make 2 pages, so page 3 is requested.
	        int pageNo = ((dataCount / InfoFlowConstants.MAX_PAGE_SIZE) + (dataCount % InfoFlowConstants.MAX_PAGE_SIZE > 0 ? 1 : 0));
	        presenter.loadItemsPage(pageNo + 1, adapter.getSelectedTab());
	        trackPullUp();
		}
	}
	
	@Override
	public void onTabSelected(HeadTabItemBaseInfo tab) { 
		// The presenter loads the new tab's first page before the base class updates the view.
		if (presenter != null) {
			presenter.loadFirstPage(tab);
		}
		super.onTabSelected(tab);  
	}
	
}
