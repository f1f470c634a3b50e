/*
 * Handles a tap on the "more" entry for related headline accounts by casting the host activity to
 * Search2Activity and switching it to the tab for the keyword given at construction.
 */
package com.pingan.papd.search.viewonclick;

import android.app.Activity;

import com.pingan.papd.search.Search2Activity;
import com.pingan.papd.search.headfootview.MoreViewEntry;

/**
 * 点击更多跳转到二屏(搜索更多相关头条号)
 */
public class MoreViewHeadlineAccountClickUntil implements
		MoreViewEntry.OnMoreClickListener {
	private Activity activity;
	private String keyword;

	public MoreViewHeadlineAccountClickUntil(String keyword, Activity activity) {
		this.keyword = keyword;
		this.activity = activity;
	}

	@Override
	public void onMoreClick() {
		((Search2Activity) activity).setCurrentTab(keyword);
	}

}
