/*
 * Handles a tap on a search "more" entry by opening the full results. With a keyword set, the host
 * Search2Activity switches to that keyword's tab; otherwise the stored parameters build an intent
 * that starts SearchSingleActivity.
 */
package com.pingan.papd.search.viewonclick;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pingan.papd.search.Search2Activity;
import com.pingan.papd.search.SearchSingleActivity;
import com.pingan.papd.search.headfootview.MoreViewEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击更多跳转到二屏（全部）
 * 
 */
public class MoreViewClickUntil implements MoreViewEntry.OnMoreClickListener {
	/***
	 * 二屏可能需要的参数
	 */
	private Map<String, String> searchParams = new HashMap<String, String>();
	private String keyword;
	private Activity activity;

	public MoreViewClickUntil(Map<String, String> searchParams,
			Activity activitys) {
		// Replaces the default empty map, so a null argument leaves searchParams null; onMoreClick
		// checks for null and for an empty map before reading keys.
		this.searchParams = searchParams;
		this.activity = activitys;
	}

	@Override
	public void onMoreClick() {
		// 如果二屏是TabActivity
		if ((activity != null) && !TextUtils.isEmpty(keyword)) {
			((Search2Activity) activity).setCurrentTab(keyword);
		} else if ((activity != null) && TextUtils.isEmpty(keyword)
				&& (searchParams != null) && searchParams.size() > 0){
			// 如果二屏是非TabActivity
			String mSearchTabName = searchParams.get("code");
			String mSearchKey = searchParams.get("searchkey");
			String mSourcePage = searchParams.get("sourcepage");
			String mFlag = searchParams.get("externcode");
			// Any key absent from the map is passed on as null.
			Intent intent = SearchSingleActivity.newIntent(activity, mSearchKey,
					mSourcePage, mSearchTabName, mFlag);
			activity.startActivity(intent);
		}
	}

}
