/*
 * Shows a pull-to-refresh list of sample users. createContentView inflates the layout, binds a
 * HealthCircleAdapter filled from createTestUsers, and hooks a load-more listener back to this
 * fragment. canScrollVertically passes the question on to the list.
 */
package com.pingan.papd.ui.activities.healthcircle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.entity.SnsUserInfo;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthcircle.View.LoadMorePullToRefreshListView;
import com.pingan.papd.ui.activities.healthcircle.adapter.HealthCircleAdapter;
import com.pingan.papd.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends ScrollDelegateFragment implements LoadMoreTarget {

	private HealthCircleAdapter adapter;

	LoadMorePullToRefreshListView listView;
	private String title = "";

	
	
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("TestFragment", "onCreateView------------>>>");
		View v = inflater.inflate(R.layout.test_layout, null);
		listView = (LoadMorePullToRefreshListView) ViewFinder.findView(v, R.id.listViewHealthCircle);
			
		listView = (LoadMorePullToRefreshListView) ViewFinder.findView(v, R.id.listViewHealthCircle);
		adapter = new HealthCircleAdapter(getActivity());		
		listView.setAdapter(adapter);
		adapter.addDataAll(createTestUsers());
		
		
		//上拉加载更多
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
		return v;
	}
	
	
	@Override
	public boolean canScrollVertically(int direction) {
		// Returns false until createContentView has set listView, so a caller asking before the
		// view exists gets "cannot scroll".
		return listView != null && listView.canScrollVertically(direction);
	}

	
	/**
	 * Adds one SnsUserInfo instance five times, so the list shows five identical rows that share
	 * one object; changing a field changes every row.
	 */
	private List<SnsUserInfo> createTestUsers() {
		List<SnsUserInfo> users = new ArrayList<SnsUserInfo>();
		
		SnsUserInfo user = new SnsUserInfo();
		user.userId = 12033960809L;
		user.gender = "FEMALE";
		user.nick = "lin女士";
		user.avatar = "T1haYTByKT1RCvBVdK.jpg";
		user.level = "NORMAL";
		
		users.add(user);
		users.add(user);
		users.add(user);
		users.add(user);
		users.add(user);
		
		return users;		
		
	}

	@Override
	public String getTitle() {
		return title;
	}

	


	@Override
	public void loadMore() {
		// Adds no data and only switches load-more off, so the list stops asking for more after
		// the first trigger.
		listView.setLoadMoreEnable(false);
	}
}
